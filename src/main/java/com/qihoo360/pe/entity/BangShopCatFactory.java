/*
 * Package-private factory whose createNew returns a new ServiceCategory on every call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

class BangShopCatFactory implements ObjectFactory<ServiceCategory> {

	@Override
	public ServiceCategory createNew() {
		return new ServiceCategory();
	}

}
