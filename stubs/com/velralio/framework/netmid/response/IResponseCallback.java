package com.velralio.framework.netmid.response;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;

/**
 * Stand-in for the host app's net framework: the events of one request. The stand-in sends only
 * onTaskPost and onTaskError.
 */
public interface IResponseCallback {
	void onTaskPost(ElongRequest task, IResponse<?> response);

	void onTaskCancel(ElongRequest task);

	void onTaskError(ElongRequest task, NetFrameworkError error);

	void onTaskReady(ElongRequest task);

	void onTaskDoing(ElongRequest task);

	void onTaskTimeoutMessage(ElongRequest task);
}
