/*
 * Factory whose createNew returns a new AskMyReplyInfo on every call; its constructor is
 * package-private.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class AskMyReplyListFactory implements ObjectFactory<AskMyReplyInfo> {

	AskMyReplyListFactory() {
	}

	@Override
	public AskMyReplyInfo createNew() {
		return new AskMyReplyInfo();
	}

}
