package com.velralio.framework.net.error;

/**
 * Stand-in for the host app's net framework: why a request failed.
 */
public class NetFrameworkError extends Exception {
	public NetFrameworkError(Throwable cause) {
		super(cause);
	}
}
