/*
 * Runs the operations behind UpdateManager. It starts at most one UpdateTask per package name at a
 * time and moves entry-URL lookup and first-run preparation onto background threads. TASKS is
 * shared static state: update adds a name before posting the task, and the task removes it when it
 * reports failure, completion or no update needed. Tasks and results reach callers on the main
 * thread through a handler bound to the main looper.
 */
package com.velralio.android.update.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velralio.android.update.callback.Callback;
import com.velralio.android.update.callback.UpdateCallback;
import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.util.UpdateHelper;

import java.util.LinkedList;

/**
 * UpdateProvider
 */
class UpdateProvider {

    /**
     * Names of packages with an update in progress. A name left here blocks further updates for
     * that package.
     */
    public static final LinkedList<String> TASKS = new LinkedList<String>();

    private static final Handler INTERNAL_HANDLER = new Handler(Looper.getMainLooper());

    private Context mContext;

    UpdateProvider(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public final void update(PackageJson packageJson, UpdateCallback updateCallback) {
        // With updates disabled, this returns without any callback.
        if (UpdateConstants.update_disable) {
            return;
        }
        if (mContext == null) {
            throw new IllegalStateException("the updateManager is not initialized,please call init method first!");
        }
        // A duplicate name is dropped silently, so the second caller gets no events.
        if (!TASKS.contains(packageJson.getName())) {
            TASKS.add(packageJson.getName());
            // Posted, not run inline, so the task starts later on the main thread.
            INTERNAL_HANDLER.post(new UpdateTask(mContext, packageJson, updateCallback));
        }
    }

    public final void getEntryUrl(final PackageJson defaultPackageJson, final Callback<String> callback) {
        // Uses a fresh thread per call and hands the result back through the main-thread handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String entryPath = UpdateHelper.getEntryUrl(mContext, defaultPackageJson);
                INTERNAL_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(entryPath);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uses the context passed here, not the stored application context.
     */
    public final void checkFirstRun(final Context context, final PackageJson defaultPackageJson, final Callback<Void> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateHelper.checkFirstRun(context, defaultPackageJson);
                INTERNAL_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                });
            }
        }).start();
    }

    public final boolean isIntercept(String interceptUrl, PackageJson defaultPackageJson) {
        return UpdateHelper.isIntercept(mContext, interceptUrl, defaultPackageJson);
    }

}
