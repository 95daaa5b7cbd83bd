/*
 * Follows the bus payment path in three steps. The page's pay call starts BusPaymentCounterImpl
 * for a result, and the counter forwards to BusCreditCardPayImpl with biz type 1014. That screen
 * shows the amount left to pay and finishes with a result only once CreditCardPayUtil reports the
 * payment done. Each screen is built with Robolectric from the same option JSON. The paid flag is
 * static on CreditCardPayUtil, so it is reset after every test.
 */
package com.velralio.android.hybrid.bus.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hybrid.bus.BusHost;
import com.velralio.android.hybrid.bus.activity.WebViewActivity;
import com.velralio.android.hybrid.bus.interaction.BusInteraction;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.entity.CreditCardType;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The page's pay call and the bus pay screens, under the host's payment stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * %s sets isOpenCA. A totalPrice of 120.5, a caPayAmount of 20 and a caAmount of 50 give the
	 * two totals that the card screen is expected to show.
	 */
	private static final String OPTION = "{\"bizType\":6,\"orderId\":\"o1\",\"totalPrice\":120.5,"
			+ "\"caPayAmount\":20,\"caAmount\":50,\"isOpenCA\":%s}";

	@After
	public void unpaid() {
		// The flag is static, so without this reset a paid state would carry into the next test.
		CreditCardPayUtil.setPaid(false);
	}

	@Test
	public void payOpensTheBusCounterAndTheResultReachesThePage() throws Exception {
		WebViewActivity activity = BusHost.open(new Intent());
		BusInteraction bridge = (BusInteraction) shadowOf(BusHost.webView(activity)).getJavascriptInterface("ElongApp");
		// The bridge starts the counter with request code 3001. An OK result answers onPay with
		// error 0 once the posted load runs.
		bridge.pay("onPay", String.format(OPTION, "false"));

		ShadowActivity.IntentForResult counter = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BusPaymentCounterImpl.class.getName(), counter.intent.getComponent().getClassName());
		assertEquals(3001, counter.requestCode);
		shadowOf(activity).receiveResult(counter.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:onPay('{\"error\":0}')", shadowOf(BusHost.webView(activity)).getLastLoadedUrl());
	}

	@Test
	public void counterIsBizType1014AndOpensTheBusCreditCardScreen() {
		// setup runs the counter's lifecycle, during which it starts the card screen straight
		// away.
		BusPaymentCounterImpl counter = Robolectric.buildActivity(BusPaymentCounterImpl.class,
				new Intent().putExtra("option", String.format(OPTION, "false"))).setup().get();
		Intent card = shadowOf(counter).getNextStartedActivity();
		assertEquals(BusCreditCardPayImpl.class.getName(), card.getComponent().getClassName());
		assertEquals(1014, card.getIntExtra("bizType", 0));
		assertNull(counter.getCAPasswordResetActivityIntent(counter));
	}

	@Test
	public void creditCardScreenShowsTheTotalLessTheCashAccount() {
		BusCreditCardPayImpl screen = creditCardScreen("false");
		assertEquals("确认支付", button(screen).getText().toString());
		// With isOpenCA false the total is 120.5 - 20 (caPayAmount) = 100.5. With it true, 70.5 is
		// expected, which is 120.5 - 50 (caAmount).
		assertEquals("¥100.5", total(screen).getText().toString());
		assertEquals("¥70.5", total(creditCardScreen("true")).getText().toString());
	}

	@Test
	public void nextPaysWithTheCardCategoryAndReturnsOnlyWhenPaid() {
		BusCreditCardPayImpl screen = creditCardScreen("false");
		// The pay utility logs under its own tag a line ending with the biz type and the card
		// type's category, 3 here. While unpaid, the screen toasts and stays open.
		screen.next(new CreditCardInfo(new CreditCardType(3)));
		assertTrue(ShadowLog.getLogsForTag("CreditCardPayUtil").get(0).msg.endsWith("bizType 1014 category 3"));
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// Once paid, a click on the button finishes the screen with RESULT_OK and CreditPayResult
		// true.
		CreditCardPayUtil.setPaid(true);
		button(screen).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("CreditPayResult", false));
	}

	/**
	 * Builds the card screen directly, with the biz type 1014 that the counter is shown to pass.
	 */
	private static BusCreditCardPayImpl creditCardScreen(String isOpenCA) {
		return Robolectric.buildActivity(BusCreditCardPayImpl.class, new Intent()
				.putExtra("option", String.format(OPTION, isOpenCA)).putExtra("bizType", 1014)).setup().get();
	}

	private static TextView total(Activity screen) {
		return (TextView) layout(screen).getChildAt(0);
	}

	private static Button button(Activity screen) {
		return (Button) layout(screen).getChildAt(1);
	}

	/**
	 * The first view under the content frame is a LinearLayout whose child 0 is the total and
	 * child 1 the pay button. These helpers break if that order changes.
	 */
	private static LinearLayout layout(Activity screen) {
		return (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}
}
