/*
 * Factory whose createNew returns a new, empty AskBandInfo on every call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskBandListFactory implements ObjectFactory<AskBandInfo> {

	AskBandListFactory() {
	}

	@Override
	public AskBandInfo createNew() {
		return new AskBandInfo();
	}

}
