package com.velralio.framework.netmid;

import android.os.Handler;
import android.os.Looper;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

/**
 * Stand-in for the host app's net framework: it runs each request on its own thread and answers
 * the callback on the main thread, with the answer's body or the error.
 */
public class RequestExecutor {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void executeRequest(final ElongRequest request, final IResponseCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final StringResponse response = new StringResponse(request.execute());
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callback.onTaskPost(request, response);
						}
					});
				} catch (final Exception e) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callback.onTaskError(request, new NetFrameworkError(e));
						}
					});
				}
			}
		}).start();
	}
}
