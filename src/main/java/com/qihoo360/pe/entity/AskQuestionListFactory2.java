/*
 * Factory whose createNew returns a new AskQuestionInfo2 on every call; its constructor is
 * package-private.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskQuestionListFactory2 implements ObjectFactory<AskQuestionInfo2>{

	AskQuestionListFactory2() {
	}

	@Override
	public AskQuestionInfo2 createNew() {
		return new AskQuestionInfo2();
	}

}
