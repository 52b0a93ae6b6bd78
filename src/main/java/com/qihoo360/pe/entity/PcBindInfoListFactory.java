package com.qihoo360.pe.entity;

import unnamed.Factory;

/**
 * Each call returns a new PcBindInfo whose fields are all empty strings.
 */
class PcBindInfoListFactory implements Factory<PcBindInfo>{
	@Override
	public PcBindInfo createNew() {
		return new PcBindInfo();
	}
}
