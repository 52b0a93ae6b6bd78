/*
 * Factory whose createNew returns an empty HtmlOneBox on every call; its constructor is
 * package-private.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class HtmlOneBoxFactory implements ObjectFactory<HtmlOneBox>{

	HtmlOneBoxFactory() {
	}

	@Override
	public HtmlOneBox createNew() {
		return new HtmlOneBox();
	}

}
