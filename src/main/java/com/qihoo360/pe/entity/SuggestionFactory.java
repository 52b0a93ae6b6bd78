package com.qihoo360.pe.entity;

import unnamed.InstanceFactory;

public class SuggestionFactory implements InstanceFactory<Suggestion> {

	/**
	 * Package-private constructor; each createNew gives a default Suggestion with sType 1.
	 */
	SuggestionFactory() {
	}

	@Override
	public Suggestion createNew() {
		return new Suggestion();
	}
	
}
