package com.velralio.payment.entity;

/**
 * Stand-in for the host app's payment module: a credit card, of which only the type is read.
 */
public class CreditCardInfo {
	private final CreditCardType creditCardType;

	public CreditCardInfo(CreditCardType creditCardType) {
		this.creditCardType = creditCardType;
	}

	public CreditCardType getCreditCardType() {
		return creditCardType;
	}
}
