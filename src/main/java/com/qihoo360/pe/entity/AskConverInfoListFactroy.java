/*
 * Factory whose createNew returns a new AskConverInfo on every call; its constructor is
 * package-private.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskConverInfoListFactroy implements ObjectFactory<AskConverInfo> {

	AskConverInfoListFactroy() {
	}

	@Override
	public AskConverInfo createNew() {
		return new AskConverInfo();
	}

}
