/*
 * Gives ObjectFactory callers new default Suggestions; only same-package code can construct it.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class SuggestionFactory implements ObjectFactory<Suggestion> {

	SuggestionFactory() {
	}

	@Override
	public Suggestion createNew() {
		return new Suggestion();
	}
	
}
