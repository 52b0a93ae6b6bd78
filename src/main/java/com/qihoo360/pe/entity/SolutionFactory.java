package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

/**
 * Package-private; each call hands ObjectFactory callers a new default Solution.
 */
class SolutionFactory implements ObjectFactory<Solution> {

	@Override
	public Solution createNew() {
		return new Solution();
	}
	
}
