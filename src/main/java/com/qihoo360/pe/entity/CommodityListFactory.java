/*
 * Package-private factory whose createNew returns a new CommodityInfo on every call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

class CommodityListFactory implements ObjectFactory<CommodityInfo> {

	@Override
	public CommodityInfo createNew() {
		return new CommodityInfo();
	}

}
