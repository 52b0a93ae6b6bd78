package com.qihoo360.pe.entity;

import unnamed.Creator;

/**
 * Only classes in this package can construct it; each createNew call returns a new HtmlOneBox.
 */
public class HtmlOneBoxFactory implements Creator<HtmlOneBox>{

	HtmlOneBoxFactory() {
	}

	@Override
	public HtmlOneBox createNew() {
		return new HtmlOneBox();
	}

}
