/*
 * A Serializable holder for one search's HTML source string.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

/**
 * 通用搜索bean
 */
public class Search implements Serializable
{

	/**
	 * Must stay the same for copies serialized earlier to deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	
	private String searchHtmlSrc;

	public Search()
	{
		super();
	}

	public Search(String searchHtmlSrc)
	{
		super();
		this.searchHtmlSrc = searchHtmlSrc;
	}

	public String getSearchHtmlSrc()
	{
		return searchHtmlSrc;
	}

	public void setSearchHtmlSrc(String searchHtmlSrc)
	{
		this.searchHtmlSrc = searchHtmlSrc;
	}
	
}
