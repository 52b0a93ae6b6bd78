package com.qihoo360.pe.entity;

import unnamed.Creator;

class CommodityListFactory implements Creator<CommodityInfo> {

	@Override
	public CommodityInfo createNew() {
		return new CommodityInfo();
	}

}
