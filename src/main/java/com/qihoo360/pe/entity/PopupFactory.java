package com.qihoo360.pe.entity;

import unnamed.Factory;

/**
 * Each call returns a new Popup.
 */
class PopupFactory implements Factory<Popup>{
	@Override
	public Popup createNew() {
		return new Popup();
	}
}
