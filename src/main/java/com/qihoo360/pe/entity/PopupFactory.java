/*
 * Returns a new, empty Popup on each createNew call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

class PopupFactory implements ObjectFactory<Popup>{
	@Override
	public Popup createNew() {
		return new Popup();
	}
}
