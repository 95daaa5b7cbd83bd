package com.android.volley;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Stand-in for the host app's HTTPS helper: the HttpClient's own socket factory, which checks
 * certificates against the system's trusted ones.
 */
public class HttpsHelper {
	public static SSLSocketFactory getHttpClientSSlFactory() {
		return SSLSocketFactory.getSocketFactory();
	}
}
