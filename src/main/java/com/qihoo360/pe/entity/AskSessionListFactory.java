/*
 * Factory whose createNew returns an AskSessionInfo from its no-argument constructor, with empty
 * strings and isAccepted 3.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskSessionListFactory implements ObjectFactory<AskSessionInfo> {

	AskSessionListFactory() {
	}

	@Override
	public AskSessionInfo createNew() {
		return new AskSessionInfo();
	}

}
