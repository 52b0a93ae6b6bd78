/*
 * Gives ObjectFactory callers a new default Tool; only same-package code can construct it.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class ToolFactory implements ObjectFactory<Tool> {

	ToolFactory() {
	}

	@Override
	public Tool createNew() {
		return new Tool();
	}
	
}
