/*
 * Gives ObjectFactory callers a new default Url; only same-package code can construct it.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class UrlFactory implements ObjectFactory<Url> {

	UrlFactory() {
	}

	@Override
	public Url createNew() {
		return new Url();
	}
	
}
