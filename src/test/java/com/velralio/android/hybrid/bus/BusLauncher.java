/*
 * A one-test class that opens the bus page through BusHost and waits, up to BusHost's 20-second
 * limit, for the first URL that the WebView loads.
 */
package com.velralio.android.hybrid.bus;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the module in Robolectric, its host here, and prints the URL that the WebView loaded.
 * Not part of the test run: see the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class BusLauncher {

	@Test
	public void start() throws Exception {
		System.out.println("WebView loaded: " + BusHost.loadedUrl(BusHost.open(new Intent())));
	}
}
