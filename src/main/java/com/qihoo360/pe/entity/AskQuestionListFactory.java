/*
 * Factory whose createNew returns an AskQuestionInfo from its no-argument constructor, with
 * qStatus 20 and empty strings.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskQuestionListFactory implements ObjectFactory<AskQuestionInfo> {

	AskQuestionListFactory() {
	}

	@Override
	public AskQuestionInfo createNew() {
		return new AskQuestionInfo();
	}

}
