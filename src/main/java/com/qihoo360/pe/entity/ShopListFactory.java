package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

/**
 * Package-private; each call hands ObjectFactory callers a new default ShopInfo.
 */
class ShopListFactory implements ObjectFactory<ShopInfo> {

	@Override
	public ShopInfo createNew() {
		return new ShopInfo();
	}
	
}
