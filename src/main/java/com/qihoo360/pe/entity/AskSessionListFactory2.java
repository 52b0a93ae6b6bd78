/*
 * Factory whose createNew returns an AskSessionInfo2 from its no-argument constructor, with
 * isAccepted 0.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskSessionListFactory2 implements ObjectFactory<AskSessionInfo2> {

	AskSessionListFactory2() {
	}

	@Override
	public AskSessionInfo2 createNew() {
		return new AskSessionInfo2();
	}

}
