package com.velralio.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the host app's payment counter. The host's counter lists the pay methods; this one
 * has only the credit card, so it opens that screen at once and hands its result back.
 */
public abstract class AbsPaymentCounterActivity extends Activity {
	protected int bizType;

	protected abstract void setBizType();

	public abstract Class<?> getCreditCardPayActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBizType();
		Intent intent = new Intent(this, getCreditCardPayActivity());
		intent.putExtras(getIntent());
		intent.putExtra("bizType", bizType);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}
}
