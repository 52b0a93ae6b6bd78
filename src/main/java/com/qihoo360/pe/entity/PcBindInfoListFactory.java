/*
 * Returns a new, empty PcBindInfo on each createNew call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

class PcBindInfoListFactory implements ObjectFactory<PcBindInfo>{
	@Override
	public PcBindInfo createNew() {
		return new PcBindInfo();
	}
}
