/*
 * Fetches the update file with AsyncHttpClient and limits progress reports to a few per download.
 * It then writes the body to local storage on a background runnable and hands the new package
 * json, old package json and start time to the next handler. The URL depends on whether the new
 * package json marks a total update. Every failure path ends in the same downloadFail report on
 * the UI thread: an HTTP error, an exception while starting the request, or a failed write.
 */
package com.velralio.android.update.handler;

import android.content.Context;
import android.util.Log;

import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.handler.base.BaseHandler;
import com.velralio.android.update.util.UpdateHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * 进行补丁文件、tar包文件的下载
 */
public class DownloadHandler extends BaseHandler {

    private DownloadCallback callback;

    /**
     * Reset to 0 in onStart; a second download started on the same handler would reset it as well.
     */
    private int unit;// 下次回调下载进度的字节阈值

    public DownloadHandler(Context context, PackageJson defaultPackageJson) {
        super(context, defaultPackageJson);
    }

    public DownloadHandler setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void handleRequest(Object... datas) {
        // Captured before the request is issued and carried through the chain, so the final step
        // can measure the whole update time.
        final long startDownloadTime = System.currentTimeMillis();

        final PackageJson newPackageJson = (PackageJson) datas[0];
        final PackageJson oldPackageJson = (PackageJson) datas[1];
        AsyncHttpClient httpClient = new AsyncHttpClient();
        try {
            httpClient.get(buildDownloadUrl(newPackageJson),
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            unit = 0;
                        }

                        // 下载文件大小在 500K 下, 每下 (文件大小)/5 recall 一次
                        // 下载文件大小在 500K-1M 下, 每下 (文件大小)/8 recall 一次
                        // 下载文件大小在 1M 上, 每下 (文件大小)/10 recall 一次
                        public void onProgress(int now, int max) {
                            int size = getCallbackTime(max);
                            // Only one step is added per report, so when a large chunk jumps past
                            // several thresholds, the following calls catch up one step each. For
                            // example, max 409600 gives size 5 and a step of 81920, so reports
                            // fire once now reaches 0, 81920, 163840 and so on.
                            if (now >= unit) {
                                unit = unit + max / size;
                                downloadProgress(now, max,
                                        newPackageJson.getLevel());
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                byte[] responseBody) {
                            executeDownload(responseBody, newPackageJson,
                                    oldPackageJson, startDownloadTime);
                        }

                        @Override
                        public void onFailure(int statusCode,
                                Header[] headers, byte[] responseBody,
                                Throwable error) {
                            downloadFail();
                        }
                    });
        } catch (Exception e) {
            downloadFail();
        }
    }

    /**
     * 计算下载的文件地址
     */
    private String buildDownloadUrl(final PackageJson newPackageJson) {
        // A total update uses the command info that PackageJsonHandler copied from the cloud
        // entry; otherwise the package json's own update_url is used.
        return newPackageJson.isTotalUpdate() ? newPackageJson.getCommandInfo()
                : newPackageJson.getUpdate_url();
    }

    /**
     * 获取进度回调次数
     */
    private int getCallbackTime(int max) {
        int size;
        // Boundaries in bytes: up to 512000 gives 5 reports, 512001 to 1023999 gives 8, and
        // 1024000 or more gives 10.
        if (max <= 500 * 1024) {
            size = 5;
        } else if (max > 500 * 1024 && max < 1000 * 1024) {
            size = 8;
        } else {
            size = 10;
        }
        return size;
    }

    /**
     * 下载文件写入本地
     */
    private void executeDownload(final byte[] bytes,
            final PackageJson newPackageJson, final PackageJson oldPackageJson,
            final long startDownloadTime) {
        runOnSubThread(new Runnable() {
            @Override
            public synchronized void run() {
                // The whole response body is held in memory until it is written here.
                if (!UpdateHelper.writeDownloadFile(context,
                        newPackageJson.getName(), bytes)) {
                    downloadFail();
                } else {
                    // Three arguments are passed, in the layout CoverFileHandler reads at the end,
                    // with the start time boxed as a Long.
                    passToNextHandler(newPackageJson, oldPackageJson,
                            startDownloadTime);
                }
            }
        });
    }

    private void downloadFail() {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.downloadFail();
                }
            }
        });
    }

    private void downloadProgress(int now, int max, String level) {
        if (callback != null) {
            // The cast before dividing keeps the fraction; for example, 40960 of 409600 gives 0.1,
            // which is formatted as 0.10. DecimalFormat follows the default locale, so the decimal
            // separator can differ.
            float percent1 = (float) now / max;
            DecimalFormat format = new DecimalFormat("0.00");
            String percent = format.format(percent1);
            Log.i("download...", percent);
            callback.downloadProgress(percent, level);
        }
    }

    public interface DownloadCallback {
        void downloadProgress(String percent, String level);

        void downloadFail();
    }

}
