/*
 * Factory whose createNew returns a new, empty AskActionInfo on every call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskActionFactory implements ObjectFactory<AskActionInfo>{

	AskActionFactory() {
	}

	@Override
	public AskActionInfo createNew() {
		return new AskActionInfo();
	}

}
