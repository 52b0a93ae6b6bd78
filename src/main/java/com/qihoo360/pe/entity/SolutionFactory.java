package com.qihoo360.pe.entity;

import unnamed.InstanceFactory;

/**
 * Package-private; each call hands InstanceFactory callers a new default Solution.
 */
class SolutionFactory implements InstanceFactory<Solution> {

	@Override
	public Solution createNew() {
		return new Solution();
	}
	
}
