/*
 * Describes one remote service: its id, name, icon URL, open time and open flag, plus a list of
 * text tags, each with its own colour.
 */
package com.qihoo360.pe.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemoteServiceItem {
	private String mId;
	private String mName;
	private List<Tag> mTags;
	private String mIconUrl;
	private Date mOpenTime;
	private boolean mIsOpen;
	
	/**
	 * A tag defaults to black text and an empty label.
	 */
	public static class Tag{
    	private int mTextColor = Color.BLACK;
    	private String mTag = "";
		public int getTextColor() {
			return mTextColor;
		}
		public void setTextColor(int textColor) {
			this.mTextColor = textColor;
		}
		public String getTag() {
			return mTag;
		}
		public void setTag(String tag) {
			this.mTag = tag;
		}
    }
	
	
	/**
	 * Only the tag list is created here; id, name, icon URL and open time stay null until set.
	 * There is no setter for the list, so tags are added one at a time through addTag.
	 */
	public RemoteServiceItem() {
		mTags = new ArrayList<RemoteServiceItem.Tag>();
	}


	public String getId() {
		return mId;
	}


	public void setId(String id) {
		this.mId = id;
	}


	public String getName() {
		return mName;
	}


	public void setName(String name) {
		this.mName = name;
	}


	public List<Tag> getTags() {
		return mTags;
	}


	public void addTag(Tag tag) {
		this.mTags.add(tag);
	}


	public String getIconUrl() {
		return mIconUrl;
	}


	/**
	 * Writes the same field that getIconUrl returns.
	 */
	public void setImgUrl(String imgUrl) {
		this.mIconUrl = imgUrl;
	}


	public Date getOpenTime() {
		return mOpenTime;
	}


	public void setOpenTime(Date openTime) {
		this.mOpenTime = openTime;
	}


	public boolean isOpen() {
		return mIsOpen;
	}


	public void setIsOpen(boolean isOpen) {
		this.mIsOpen = isOpen;
	}
	
}
