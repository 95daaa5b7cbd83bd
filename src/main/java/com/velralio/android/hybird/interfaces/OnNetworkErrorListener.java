/*
 * Callback for a failed request; JSONHttpJavaThread passes the request key, then the exception.
 */
package com.velralio.android.hybird.interfaces;

public interface OnNetworkErrorListener {
	void onNetWorkError(Object... params);
}
