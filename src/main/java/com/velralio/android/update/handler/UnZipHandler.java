/*
 * Unpacks the package named by the first argument with UpdateHelper.unZipFile on a background
 * runnable. On success the unchanged argument array goes to the next handler; on failure the
 * optional UnZipCallback is told on the UI thread and the chain stops.
 */
package com.velralio.android.update.handler;

import android.content.Context;

import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.handler.base.BaseHandler;
import com.velralio.android.update.util.UpdateHelper;

/**
 * 进行解压缩包到指定目录操作
 */
public class UnZipHandler extends BaseHandler {

    private UnZipCallback callback;

    public UnZipHandler(Context context, PackageJson defaultPackageJson) {
        super(context, defaultPackageJson);
    }

    public UnZipHandler setCallback(UnZipCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void handleRequest(final Object... datas) {
        final PackageJson newPackageJson = (PackageJson) datas[0];
        runOnSubThread(new Runnable() {
            @Override
            public synchronized void run() {
                if (!UpdateHelper.unZipFile(context, newPackageJson.getName())) {
                    unZipFail();
                } else {
                    // Forwarding datas as received keeps the old package json and the start time
                    // at their positions for later handlers.
                    passToNextHandler(datas);
                }
            }
        });
    }

    private void unZipFail() {
        runOnUIThread(new Runnable() {
            
            @Override
            public void run() {
                if (callback != null) {
                    callback.unZipFail();
                }
            }
        });
    }

    public interface UnZipCallback {
        void unZipFail();
    }

}
