package com.velralio.payment.paymethod.creditcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.entity.CreditCardType;

/**
 * Stand-in for the host app's credit card pay screen: a total line and a pay button that pays
 * with the user's one saved card (type 0). The order comes in the "option" extra, as the page's
 * JSON. Subclasses fill the texts and send the pay in next.
 */
public abstract class CreditCardPayDefaultActivity extends Activity {
	protected String orderId;
	protected String notifyUrl;
	protected String tradeToken;
	protected double totalPrice;
	protected double caAmount;
	protected double caPayAmount;
	protected boolean isOpenCA;
	protected int bizType;

	private TextView totalView;
	private Button payButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject option = JSON.parseObject(getIntent().getStringExtra("option"));
		orderId = option.getString("orderId");
		notifyUrl = option.getString("notifyUrl");
		tradeToken = option.getString("tradeToken");
		totalPrice = option.getDoubleValue("totalPrice");
		caAmount = option.getDoubleValue("caAmount");
		caPayAmount = option.getDoubleValue("caPayAmount");
		isOpenCA = option.getBooleanValue("isOpenCA");
		bizType = getIntent().getIntExtra("bizType", 0);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		totalView = new TextView(this);
		payButton = new Button(this);
		layout.addView(totalView);
		layout.addView(payButton);
		setContentView(layout);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next(new CreditCardInfo(new CreditCardType(0)));
			}
		});
	}

	protected void setPayButtonContent(String text) {
		payButton.setText(text);
	}

	protected void setPayPriceTotalStr(String text) {
		totalView.setText(text);
	}

	protected String getPriceString(String price, String currency) {
		return ("RMB".equals(currency) ? "¥" : currency + " ") + price;
	}

	/**
	 * The stand-in's pay category is the card type's id.
	 */
	protected int getProductId(int creditCardTypeId) {
		return creditCardTypeId;
	}

	public void back() {
		finish();
	}

	public abstract void processPayResullt();

	public abstract void next(CreditCardInfo creditCardInfo);
}
