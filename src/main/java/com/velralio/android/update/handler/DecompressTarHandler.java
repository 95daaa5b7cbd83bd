/*
 * Runs UpdateHelper.decompressTar on a background runnable for the package named by the first
 * argument. On success it forwards the unchanged arguments to the next handler; on failure it
 * reports to the optional DecompressCallback on the UI thread.
 */
package com.velralio.android.update.handler;

import android.content.Context;

import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.handler.base.BaseHandler;
import com.velralio.android.update.util.UpdateHelper;

/**
 * 解压下载得到的文件, 成功后交给下一个处理者
 */
public class DecompressTarHandler extends BaseHandler {

    private DecompressCallback callback;

    public DecompressTarHandler(Context context,
            PackageJson defaultPackageJson) {
        super(context, defaultPackageJson);
    }

    public DecompressTarHandler setCallback(DecompressCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void handleRequest(final Object... datas) {
        // Only datas[0] is read here. The whole array, including the old package json and the
        // start time, is passed on as received, so later steps find them at the same positions.
        final PackageJson newPackageJson = (PackageJson) datas[0];
        runOnSubThread(new Runnable() {
            @Override
            public void run() {
                if (!UpdateHelper
                        .decompressTar(context, newPackageJson.getName())) {
                    // A failure stops the chain here, because passToNextHandler is never reached.
                    decompressFail();
                } else {
                    passToNextHandler(datas);
                }
            }
        });
    }

    private void decompressFail() {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.decompressFail();
                }
            }
        });
    }

    public interface DecompressCallback {
        void decompressFail();
    }
}
