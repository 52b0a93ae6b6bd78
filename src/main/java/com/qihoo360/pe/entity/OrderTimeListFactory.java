package com.qihoo360.pe.entity;

import unnamed.Factory;

public class OrderTimeListFactory implements Factory<OrderTimeInfo>{
	/**
	 * The constructor is package-private. Outside this package, use
	 * ObjectFactory.orderTimeListFactory.
	 */
	OrderTimeListFactory(){
	}
	@Override
	public OrderTimeInfo createNew() {
		return new OrderTimeInfo();
	}
}
