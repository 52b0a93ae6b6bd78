/*
 * Returns a new, empty OrderTimeInfo on each createNew call.
 */
package com.qihoo360.pe.entity;

import unnamed.ObjectFactory;

public class OrderTimeListFactory implements ObjectFactory<OrderTimeInfo>{
	OrderTimeListFactory(){
	}
	@Override
	public OrderTimeInfo createNew() {
		return new OrderTimeInfo();
	}
}
