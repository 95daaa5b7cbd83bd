/*
 * Checks what the application's onCreate leaves behind: the app name, the host config's API key,
 * an initialised ImageLoader, a logged-out user and PaymentUtil holding the application itself.
 */
package com.velralio.android.hybrid.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dp.android.elong.mantis.HostConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.utils.PaymentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

	@Test
	public void onCreateSetsUpTheHostAndTheModule() {
		// Robolectric builds the application class that the manifest names, so the cast holds only
		// while that class is BaseApplication.
		BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
		assertEquals("汽车票", application.getAppName());
		assertEquals("YOUR_API_KEY", HostConfig.getHostConfig().getAPIKey());
		assertTrue(ImageLoader.getInstance().isInited());
		assertFalse(User.getInstance().isLogin());
		assertSame(application, PaymentUtil.getContext());
	}
}
