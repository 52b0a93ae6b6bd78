/*
 * Serializable holder for a single nick name string, read and written only through its getter and
 * setter.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

public class ModelNickName implements Serializable{
	private static final long serialVersionUID = 1L;
	private String nickName;

	public void setNickName(String nickName){
		this.nickName = nickName;
	}

	public String getNickName(){
		return this.nickName;
	}

}
