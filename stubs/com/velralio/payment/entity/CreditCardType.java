package com.velralio.payment.entity;

/**
 * Stand-in for the host app's payment module: a credit card's type.
 */
public class CreditCardType {
	private final int id;

	public CreditCardType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
