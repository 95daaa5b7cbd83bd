package com.velralio.payment.paymethod.creditcard;

import android.util.Log;
import android.widget.Toast;

import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.utils.PaymentUtil;

/**
 * Stand-in for the host app's billing call. No pay server is reached: every pay answers unpaid,
 * unless a test's own call to setPaid(true) says otherwise; then the screen hears that it went
 * through.
 */
public class CreditCardPayUtil {
	private static boolean sPaid;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void requestPay(CreditCardPayDefaultActivity activity, String orderId,
			double caAmount, String notifyUrl, String tradeToken, int bizType,
			CreditCardInfo creditCardInfo, double totalPrice, boolean isOpenCA,
			double caPayAmount, int categoryId) {
		Log.i("CreditCardPayUtil", "order " + orderId + " bizType " + bizType + " category " + categoryId);
		if (sPaid) {
			activity.processPayResullt();
		} else {
			Toast.makeText(PaymentUtil.getContext(), "支付未完成", Toast.LENGTH_SHORT).show();
		}
	}
}
