/*
 * Payment counter for the bus module: it fixes the business type, names BusCreditCardPayImpl as
 * the card payment screen, and builds the intent for resetting the cash account password.
 */
package com.velralio.android.hybrid.bus.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.dp.android.elong.mantis.Mantis;
import com.velralio.payment.AbsPaymentCounterActivity;

public class BusPaymentCounterImpl extends AbsPaymentCounterActivity {

	 public Resources getResources() {
		 return this.getApplicationContext().getResources();
	 }

	protected void setBizType() {
		bizType = 1014;
	}

	public Class<?> getCreditCardPayActivity() {
		return BusCreditCardPayImpl.class;
	}

	protected Intent getCAPasswordResetActivityIntent(Context activity) {
		Intent caPasswordIntent = null;
		// If the plugin package is not found, the error is printed and null is returned.
		try {
			caPasswordIntent =  Mantis.getPluginIntent(activity, "com.velralio.android.myelong",
					"MyElongCashSetPwdActivity");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return caPasswordIntent;
	}
}
