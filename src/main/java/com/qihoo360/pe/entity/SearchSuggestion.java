/*
 * Holds a query string and its list of suggestion strings; the query starts empty and the list
 * starts as a new empty list.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;

public class SearchSuggestion {
	String query = "";
	ArrayList<String> sugg = new ArrayList<String>();

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public ArrayList<String> getSuggList() {
		return sugg;
	}

	public void setSuggList(ArrayList<String> sugg) {
		this.sugg = sugg;
	}

	@Override
	public String toString() {
		// Builds text such as "query--->ab, suggList--->abc; abd; ", with each suggestion followed
		// by "; ". A null suggestion list throws NullPointerException.
		String s = "query--->" + getQuery() + ", suggList--->";
		for (String ss : getSuggList()) {
			s += ss + "; ";
		}
		return s;
	}
}
