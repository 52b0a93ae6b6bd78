/*
 * Holds one message: a sender name, text, the isComMsg flag, an msgType code, an animation flag
 * and any of several payloads, namely two suggestion lists, a Life, tools, URLs, HtmlOneBox
 * entries, an Ask, a Search and a query. Each constructor fills only the subset its arguments
 * name, and every other reference field stays null, so readers must check for null on payloads
 * they did not set. Lists and payload objects are stored and returned by reference.
 */
package com.qihoo360.pe.entity;

import java.util.List;

public class MsgEntity {

	private String name;
	private String text;
	/**
	 * Defaults to true, so the no-argument and single-list constructors, which take no flag, leave
	 * it true.
	 */
	private boolean isComMsg = true;

	private List<Suggestion> mSuggestion;
	private List<Suggestion> tmpSuggestionLike;
	/**
	 * Starts true and no constructor changes it; only setShowAnimation does.
	 */
	private boolean mShowAnimation = true;

	private Life life;

	private List<Tool> tools;
	private List<Url> urls;
	private List<HtmlOneBox> htmlOneBoxes;
	private Ask ask;
	private Search search;
	private String query;

	/**
	 * Starts at -1 and no constructor assigns it, so a message keeps -1 until setMsgType is
	 * called.
	 */
	private int msgType = -1;

	public MsgEntity() {
		super();
	}

	/**
	 * Sets only the main suggestion list; name and text stay null and isComMsg stays true.
	 */
	public MsgEntity(List<Suggestion> mSug) {
		this.mSuggestion = mSug;
	}

	public MsgEntity(String name, boolean isComMsg, String text) {
		super();
		this.name = name;
		this.isComMsg = isComMsg;
		this.text = text;
	}

	public MsgEntity(String name, boolean isComMsg, Life life) {
		super();
		this.name = name;
		this.isComMsg = isComMsg;
		this.life = life;
	}

	public MsgEntity(String name, boolean isComMsg, String text, List<Tool> tools) {
		super();
		this.name = name;
		this.isComMsg = isComMsg;
		this.text = text;
		this.tools = tools;
	}

	/**
	 * Assigns all ten arguments directly; it is the only constructor that sets urls, htmlOneBoxes,
	 * ask, search and query.
	 */
	public MsgEntity(String name, boolean isComMsg, String text, Life life,
			List<Tool> tools, List<Url> urls, List<HtmlOneBox> htmlOneBoxes,
			Ask ask, Search search, String query) {
		super();
		this.name = name;
		this.isComMsg = isComMsg;
		this.text = text;
		this.life = life;
		this.tools = tools;
		this.htmlOneBoxes = htmlOneBoxes;
		this.urls = urls;
		this.ask = ask;
		this.search = search;
		this.query = query;
	}

	/**
	 * suggestionLike is stored in tmpSuggestionLike and read back through getSuggestionLike; name
	 * stays null.
	 */
	public MsgEntity(boolean isComMsg, String text,
			List<Suggestion> mSuggestion, List<Suggestion> suggestionLike) {
		super();
		this.isComMsg = isComMsg;
		this.text = text;
		this.mSuggestion = mSuggestion;
		this.tmpSuggestionLike = suggestionLike;
	}

	public MsgEntity(boolean isComMsg, String text,
			List<Suggestion> mSuggestion) {
		super();
		this.isComMsg = isComMsg;
		this.text = text;
		this.mSuggestion = mSuggestion;

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isComMsg() {
		return isComMsg;
	}

	public void setComMsg(boolean isComMsg) {
		this.isComMsg = isComMsg;
	}

	public boolean isShowAnimation() {
		return mShowAnimation;
	}

	public void setShowAnimation(boolean mShowAnimation) {
		this.mShowAnimation = mShowAnimation;
	}

	/**
	 * The accessor names differ from the field: getSuggestionList and setSuggestionList read and
	 * write mSuggestion.
	 */
	public List<Suggestion> getSuggestionList() {
		return mSuggestion;
	}

	public void setSuggestionList(List<Suggestion> mSuggestion) {
		this.mSuggestion = mSuggestion;

	}

	public Life getLife() {
		return life;
	}

	public void setLife(Life life) {
		this.life = life;
	}

	public List<Tool> getTools() {
		return tools;
	}

	public void setTools(List<Tool> tools) {
		this.tools = tools;
	}

	public List<HtmlOneBox> getHtmlOneBoxes() {
		return htmlOneBoxes;
	}

	public void setHtmlOneBoxes(List<HtmlOneBox> htmlOneBoxes) {
		this.htmlOneBoxes = htmlOneBoxes;
	}

	public List<Url> getUrls() {
		return urls;
	}

	public void setUrls(List<Url> urls) {
		this.urls = urls;
	}

	public Ask getAsk() {
		return ask;
	}

	public void setAsk(Ask ask) {
		this.ask = ask;
	}

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search search) {
		this.search = search;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public List<Suggestion> getSuggestionLike() {
		return tmpSuggestionLike;
	}

	public void setSuggestionLike(List<Suggestion> tmpSuggestionLike) {
		this.tmpSuggestionLike = tmpSuggestionLike;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
}
