package com.qihoo360.pe.entity;

import unnamed.InstanceFactory;

/**
 * Package-private; each call hands InstanceFactory callers a new default ShopInfo.
 */
class ShopListFactory implements InstanceFactory<ShopInfo> {

	@Override
	public ShopInfo createNew() {
		return new ShopInfo();
	}
	
}
