package com.qihoo360.pe.entity;

import unnamed.InstanceFactory;

public class ToolFactory implements InstanceFactory<Tool> {

	/**
	 * Package-private constructor; each createNew gives a new default Tool.
	 */
	ToolFactory() {
	}

	@Override
	public Tool createNew() {
		return new Tool();
	}
	
}
