package com.qihoo360.pe.entity;

import unnamed.InstanceFactory;

public class UrlFactory implements InstanceFactory<Url> {

	/**
	 * Package-private constructor; each createNew gives a new default Url.
	 */
	UrlFactory() {
	}

	@Override
	public Url createNew() {
		return new Url();
	}
	
}
