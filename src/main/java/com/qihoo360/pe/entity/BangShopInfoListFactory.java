/*
 * Package-private factory whose createNew returns a new BangShopInfo on every call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

class BangShopInfoListFactory implements ObjectFactory<BangShopInfo> {
	@Override
	public BangShopInfo createNew() {
		return new BangShopInfo();
	}
}
