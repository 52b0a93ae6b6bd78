package com.qihoo360.pe.entity;

import unnamed.Creator;

/**
 * Only classes in this package can use it; each createNew call returns a new ServiceCategory.
 */
class BangShopCatFactory implements Creator<ServiceCategory> {

	@Override
	public ServiceCategory createNew() {
		return new ServiceCategory();
	}

}
