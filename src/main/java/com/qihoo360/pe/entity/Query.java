package com.qihoo360.pe.entity;

/**
 * The standard question the server hands out for a push channel; "" when there is none.
 */
public class Query {
	private String query = "";

	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}
}
