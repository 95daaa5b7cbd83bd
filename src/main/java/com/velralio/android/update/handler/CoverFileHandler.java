/*
 * Final step of the update flow: copies the prepared package into place on a background runnable,
 * then stores the new package json and reports completion on the UI thread. handleRequest expects
 * its arguments in this order: new PackageJson, old PackageJson, then the download start time as a
 * Long, which is the layout DownloadHandler passes on. Success and failure both go only to the
 * optional CoverFileCallback, and nothing is handed to a further handler.
 */
package com.velralio.android.update.handler;

import android.content.Context;

import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.handler.base.BaseHandler;
import com.velralio.android.update.util.PackageInfoStore;
import com.velralio.android.update.util.UpdateHelper;

public class CoverFileHandler extends BaseHandler {

    /**
     * Optional listener; when it is null, every result is dropped silently.
     */
    private CoverFileCallback callback;

    public CoverFileHandler(Context context, PackageJson defaultPackageJson) {
        super(context, defaultPackageJson);
    }

    public CoverFileHandler setCallback(CoverFileCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void handleRequest(Object... datas) {
        final PackageJson newPackageJson = (PackageJson) datas[0];
        final PackageJson oldPackageJson = (PackageJson) datas[1];
        // This must be a boxed Long, and it is unboxed here; any other argument order fails with a
        // ClassCastException.
        final long startDownloadTime = (Long) datas[2];
        runOnSubThread(new Runnable() {

            @Override
            public synchronized void run() {
                // When coverFile returns false the save below is skipped, so the stored package
                // json keeps naming the old version.
                if (!UpdateHelper.coverFile(context, newPackageJson.getName())) {
                    coverPackageFail();
                } else {
                    // 文件拷贝成功,替换原有的 packageJson 文件
                    PackageInfoStore.savePackageJson(context, newPackageJson);
                    complete(newPackageJson, oldPackageJson, startDownloadTime);
                }
            }
        });
    }

    private void complete(final PackageJson newPackageJson,
            final PackageJson oldPackageJson, final long startDownloadTime) {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {

                    String oldVersion = oldPackageJson.getVersion();
                    // Time is counted from when the download request started, so it covers the
                    // download, every later step and the thread hop; for example, a start of 1000
                    // and a current time of 4500 gives 3500 ms.
                    long consume = System.currentTimeMillis()
                            - startDownloadTime;
                    String newVersion = newPackageJson.getVersion();
                    String level = newPackageJson.getLevel();
                    callback.complete(consume, oldVersion, newVersion, level);
                }
            }
        });
    }

    private void coverPackageFail() {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.coverPackageFail();
                }
            }
        });
    }

    public interface CoverFileCallback {
        void complete(long consume, String oldVersion, String newVersion,
                String level);

        void coverPackageFail();
    }

}
