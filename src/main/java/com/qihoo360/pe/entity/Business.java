/*
 * Groups the parts of one query answer. Each list and object field is created at construction and
 * has only a getter, with no setter. Callers therefore fill or read the parts in place, and no
 * getter ever returns null.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the query center. Every part starts empty, since BusinessSerializer fills them in
 * place.
 */
public class Business {
	/**
	 * These are mutable ArrayLists, so items added through a getter become part of this object.
	 */
	private List<Suggestion> suggestions = new ArrayList<Suggestion>();
	private Life life = new Life();
	private Ask ask = new Ask();
	private Search search = new Search();
	private List<HtmlOneBox> htmlOneBoxes = new ArrayList<HtmlOneBox>();
	private List<Tool> tools = new ArrayList<Tool>();
	private List<Url> urls = new ArrayList<Url>();

	public List<Suggestion> getSuggestions() {
		return suggestions;
	}
	public Life getLife() {
		return life;
	}
	public Ask getAsk() {
		return ask;
	}
	public Search getSearch() {
		return search;
	}
	public List<HtmlOneBox> getHtmlOneBoxes() {
		return htmlOneBoxes;
	}
	public List<Tool> getTools() {
		return tools;
	}
	public List<Url> getUrls() {
		return urls;
	}
}
