package com.velralio.payment.utils;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Stand-in for the host app's payment helpers. The payment module keeps the application context
 * that the app hands it at start.
 */
public class PaymentUtil {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * At most two decimals, with no trailing zeros: 120.5 gives "120.5".
	 */
	public static String doubleFormat(double value) {
		return new DecimalFormat("0.##").format(value);
	}
}
