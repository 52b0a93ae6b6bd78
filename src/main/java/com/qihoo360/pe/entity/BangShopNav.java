/*
 * Serializable pairing of a list of ServiceCategory entries, the store item list in the field's
 * own comment, with a Districts object.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BangShopNav implements Serializable{
    private static final long serialVersionUID = 1L;
    private List<ServiceCategory> BangShopCatList;//门店项列表	
	private Districts districts;

	/**
	 * Starts with an empty category list and a new Districts; that Districts' own name list is
	 * still null, because its no-argument constructor does not create one.
	 */
	public BangShopNav() {
		super();
		BangShopCatList = new ArrayList<ServiceCategory>();
		districts = new Districts();
	}

	/**
	 * Stores both arguments by reference without copying them or checking them for null.
	 */
	public BangShopNav(List<ServiceCategory> bangShopCatList,
			Districts districts) {
		super();
		BangShopCatList = bangShopCatList;
		this.districts = districts;
	}

	public Districts getDistricts() {
		return districts;
	}

	public void setDistricts(Districts districts) {
		this.districts = districts;
	}

	public List<ServiceCategory> getBangShopCatList() {
		return BangShopCatList;
	}

	public void setBangShopCatList(List<ServiceCategory> bangShopCatList) {
		BangShopCatList = bangShopCatList;
	}

}
