package com.qihoo360.pe.entity;

import unnamed.Factory;

/**
 * Each call returns a new PcUninstallInfo.
 */
class PcUninstallListFactory implements Factory<PcUninstallInfo>{
	@Override
	public PcUninstallInfo createNew() {
		return new PcUninstallInfo();
	}
}
