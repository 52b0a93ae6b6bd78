/*
 * Package-private factory whose createNew returns a new BangService on every call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

class BangServiceListFactory implements ObjectFactory<BangService> {

	@Override
	public BangService createNew() {
		return new BangService();
	}

}
