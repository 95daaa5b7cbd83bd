/*
 * Carries out one update for one package as a chain of handlers and relays the outcome to an
 * UpdateCallback. update builds the chain in order: package.json, download, unzip, merge, valid,
 * decompress and cover handlers, each given this task as its callback. It then starts the chain at
 * the head. Each callback is forwarded to updateCallback when one is set. Each terminal outcome
 * then removes the package name from UpdateProvider.TASKS, so a later update for that package can
 * start. Progress and a positive update check are not terminal, so they leave the name in place.
 */
package com.velralio.android.update.core;

import android.content.Context;

import com.velralio.android.update.callback.UpdateCallback;
import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.handler.CoverFileHandler;
import com.velralio.android.update.handler.DecompressTarHandler;
import com.velralio.android.update.handler.DownloadHandler;
import com.velralio.android.update.handler.MergeTarHandler;
import com.velralio.android.update.handler.PackageJsonHandler;
import com.velralio.android.update.handler.UnZipHandler;
import com.velralio.android.update.handler.ValidHandler;

class UpdateTask
        implements Runnable,
        PackageJsonHandler.PackageJsonCallback,
        DownloadHandler.DownloadCallback,
        ValidHandler.ValidCallback,
        UnZipHandler.UnZipCallback,
        CoverFileHandler.CoverFileCallback,
        DecompressTarHandler.DecompressCallback,
        MergeTarHandler.MergeCallback {

    /**
     * Normally the per-call UpdateManager. If it is null, events are dropped but TASKS is still
     * cleared.
     */
    private UpdateCallback updateCallback;

    private PackageJson packageJson;

    private Context context;

    UpdateTask(Context context, PackageJson packageJson, UpdateCallback updateCallback) {
        this.context = context.getApplicationContext();
        this.packageJson = packageJson;
        this.updateCallback = updateCallback;
    }

    @Override
    public void run() {
        update();
    }

    /**
     * Only the head's handleRequest is called here. Whether and when later handlers run is left to
     * the handlers themselves.
     */
    private void update() {
        if (context == null) {
            throw new IllegalStateException(
                    "the updateManager is not initialized,please call init method first!");
        }

        // filter sequence
        new PackageJsonHandler(context, packageJson).setCallback(this)
                .setNext(new DownloadHandler(context, packageJson).setCallback(this)
                        .setNext(new UnZipHandler(context, packageJson).setCallback(this)
                                .setNext(new MergeTarHandler(context, packageJson).setCallback(this)
                                        .setNext(new ValidHandler(context, packageJson).setCallback(this)
                                                .setNext(new DecompressTarHandler(context, packageJson).setCallback(this)
                                                        .setNext(new CoverFileHandler(context, packageJson).setCallback(this)))))))
                .handleRequest();
    }

    @Override
    public void coverPackageFail() {
        if (updateCallback != null) {
            updateCallback.coverPackageFail();
        }
        // Removal follows the callback, so the name stays blocked while the caller handles the
        // event.
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

    @Override
    public void complete(long timeToken, String preVersion, String currentVersion, String level) {
        if (updateCallback != null) {
            updateCallback.complete(timeToken, preVersion, currentVersion, level);
        }
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

    /**
     * Not terminal, so the name stays in TASKS.
     */
    @Override
    public void downloadProgress(String progress, String level) {
        if (updateCallback != null) {
            updateCallback.downloadProgress(progress, level);
        }
    }

    @Override
    public void downloadFail() {
        if (updateCallback != null) {
            updateCallback.downloadFail();
        }
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

    @Override
    public void checkUpdateFail() {
        if (updateCallback != null) {
            updateCallback.checkUpdateFail();
        }
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

    @Override
    public void checkUpdateSuccess(boolean isNeedUpdate, String level) {
        if (updateCallback != null) {
            updateCallback.checkUpdateSuccess(isNeedUpdate, level);
        }
        // A needed update keeps the name in TASKS until a later stage reports failure or
        // completion.
        if (!isNeedUpdate) {
            // 不需要更新则不执行后续
            UpdateProvider.TASKS.remove(packageJson.getName());
        }
    }

    @Override
    public void unZipFail() {
        if (updateCallback != null) {
            updateCallback.unZipFail();
        }
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

    @Override
    public void validFail() {
        if (updateCallback != null) {
            updateCallback.validFail();
        }
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

    @Override
    public void decompressFail() {
        if (updateCallback != null) {
            // The handler chain's decompressFail maps to the manager's decompressTarFail event.
            updateCallback.decompressTarFail();
        }
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

    @Override
    public void mergeFail() {
        if (updateCallback != null) {
            updateCallback.mergeFail();
        }
        UpdateProvider.TASKS.remove(packageJson.getName());
    }

}
