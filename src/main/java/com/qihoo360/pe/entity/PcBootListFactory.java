package com.qihoo360.pe.entity;

import unnamed.Factory;

/**
 * Each call returns a new PcBootInfo whose own fields are empty strings.
 */
class PcBootListFactory implements Factory<PcBootInfo>{
	@Override
	public PcBootInfo createNew() {
		return new PcBootInfo();
	}
}
