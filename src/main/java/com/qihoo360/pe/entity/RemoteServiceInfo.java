/*
 * A container for a list of remote service items and a list of support entries. Both lists start
 * empty and can be replaced through the setters.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;

public class RemoteServiceInfo {
	
	private ArrayList<RemoteServiceItem> mItems;
	
	private ArrayList<RemoteSupportInfo> mSupportInfos;

	/**
	 * The lists start empty so the getters return non-null until a setter is given null.
	 */
	public RemoteServiceInfo() {
		mItems = new ArrayList<RemoteServiceItem>();
		mSupportInfos = new ArrayList<RemoteSupportInfo>();
	}

	public ArrayList<RemoteServiceItem> getItems() {
		return mItems;
	}

	public void setItems(ArrayList<RemoteServiceItem> items) {
		this.mItems = items;
	}

	public ArrayList<RemoteSupportInfo> getSupportInfos() {
		return mSupportInfos;
	}

	public void setSupportInfos(ArrayList<RemoteSupportInfo> supportInfos) {
		this.mSupportInfos = supportInfos;
	}
}
