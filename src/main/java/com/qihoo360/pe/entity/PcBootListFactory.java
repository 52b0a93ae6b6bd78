package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

/**
 * Each call returns a new PcBootInfo whose own fields are empty strings.
 */
class PcBootListFactory implements ObjectFactory<PcBootInfo>{
	@Override
	public PcBootInfo createNew() {
		return new PcBootInfo();
	}
}
