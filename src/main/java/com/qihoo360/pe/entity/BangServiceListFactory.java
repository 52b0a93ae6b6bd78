package com.qihoo360.pe.entity;

import unnamed.Creator;

/**
 * Only classes in this package can use it; each createNew call returns a new BangService.
 */
class BangServiceListFactory implements Creator<BangService> {

	@Override
	public BangService createNew() {
		return new BangService();
	}

}
