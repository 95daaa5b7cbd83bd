/*
 * Passes the given context to PaymentUtil.init; BaseApplicationTest checks that PaymentUtil ends
 * up holding the application.
 */
package com.velralio.android.hybird.payment;

import android.content.Context;

import com.velralio.payment.utils.PaymentUtil;

public class PaymentHelper {

	/**
	 * Hands the application to the host's payment module, which the pay screens use.
	 */
	public static void initPayment(Context context) {
		PaymentUtil.init(context);
	}
}
