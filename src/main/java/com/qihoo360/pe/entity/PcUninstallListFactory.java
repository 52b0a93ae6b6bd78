/*
 * Returns a new, empty PcUninstallInfo on each createNew call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

class PcUninstallListFactory implements ObjectFactory<PcUninstallInfo>{
	@Override
	public PcUninstallInfo createNew() {
		return new PcUninstallInfo();
	}
}
