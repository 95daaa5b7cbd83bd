/*
 * Credit card payment screen for the bus module, built on the shared default activity. It sets the
 * pay button text and displayed total after creation and again on refresh, returns an OK result
 * with CreditPayResult when payment completes, and forwards the chosen card to the shared pay
 * request.
 */
package com.velralio.android.hybrid.bus.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.velralio.android.hybrid.bus.R;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.utils.PaymentUtil;

public class BusCreditCardPayImpl extends CreditCardPayDefaultActivity{

	 /**
	  * Resources are read from the application context instead of the activity's own.
	  */
	 public Resources getResources() {
		 return this.getApplicationContext().getResources();
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	protected void initView() {
		setPayButtonContent(this.getString(R.string.confirm_pay));
		// with the cash account on, only the cash account amount is deducted from the total
		String price = PaymentUtil.doubleFormat(totalPrice - caPayAmount);
		// Example: total 100 and caPayAmount 20 show 80; if isOpenCA is set and caAmount is 30,
		// the label shows 70 instead.
		String showTotalStr = getPriceString(price, "RMB");
		if(isOpenCA){
			price = PaymentUtil.doubleFormat(totalPrice - caAmount);
			showTotalStr = getPriceString(price, "RMB");
		}
		setPayPriceTotalStr(showTotalStr);
	}

    public void processRefreshView() {
		initView();
	}

    public void processPayResullt() {
		setResult(Activity.RESULT_OK,
				new Intent().putExtra("CreditPayResult", true));
		back();
	}

    public void next(CreditCardInfo creditCardInfo) {
		// The card type id is mapped to a product category before the request is sent.
		int categoryId = getProductId(creditCardInfo.getCreditCardType()
				.getId());	
		CreditCardPayUtil.requestPay(this, orderId, caAmount, notifyUrl, tradeToken,
				bizType, creditCardInfo, totalPrice,isOpenCA,caPayAmount,categoryId);

	}
}
