package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the APM agent, a service SDK that no registry serves. It reports to no server, so
 * start only says that the agent did not start.
 */
public class NBSAppAgent {
	private final String licenseKey;

	private NBSAppAgent(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public static NBSAppAgent setLicenseKey(String licenseKey) {
		return new NBSAppAgent(licenseKey);
	}

	public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
		return this;
	}

	public void start(Context context) {
		Log.i("NBSAppAgent", "APM agent not started for key " + licenseKey);
	}
}
