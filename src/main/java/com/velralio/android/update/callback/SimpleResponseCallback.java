/*
 * Implements six IResponseCallback methods with empty bodies, so subclasses override only the
 * events they care about. The class is abstract, so any interface method that has no body here is
 * left for subclasses to implement.
 */
package com.velralio.android.update.callback;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

public abstract class SimpleResponseCallback implements IResponseCallback {
    @Override
    public void onTaskPost(ElongRequest task, IResponse<?> response) {

    }

    @Override
    public void onTaskCancel(ElongRequest task) {

    }

    @Override
    public void onTaskError(ElongRequest task, NetFrameworkError error) {

    }

    @Override
    public void onTaskReady(ElongRequest task) {

    }

    @Override
    public void onTaskDoing(ElongRequest task) {

    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest task) {

    }
}
