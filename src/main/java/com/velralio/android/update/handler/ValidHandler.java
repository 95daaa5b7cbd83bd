/*
 * Checks the file for the package named by the first argument against the package_md5 carried in
 * the new package json, on a background runnable. A match forwards the unchanged arguments, while
 * a mismatch reports validFail on the UI thread and stops the chain.
 */
package com.velralio.android.update.handler;

import android.content.Context;

import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.handler.base.BaseHandler;
import com.velralio.android.update.util.UpdateHelper;

/**
 * 对下载下来的文件进行 md5 验证
 */
public class ValidHandler extends BaseHandler{
    
    /**
     * Optional; with no callback, a failed check ends the chain silently.
     */
    private ValidCallback callback;
    
    public ValidHandler(Context context, PackageJson defaultPackageJson) {
        super(context, defaultPackageJson);
    }

    public ValidHandler setCallback(ValidCallback callback){
        this.callback = callback;
        return this;
    }
    
    @Override
    public void handleRequest(final Object... datas) {
        final PackageJson newPackageJson = (PackageJson) datas[0];
        runOnSubThread(new Runnable() {
            @Override
            public synchronized void run() {
                // The expected value comes from the package json parsed in PackageJsonHandler, not
                // from the downloaded file itself.
                if (!UpdateHelper.isFileValid(context, newPackageJson.getName(), newPackageJson.getPackage_md5())) {
                    validFail();
                } else {
                    passToNextHandler(datas);
                }
            }
        });
    }

    private void validFail() {
        runOnUIThread(new Runnable() {
            
            @Override
            public void run() {
                if (callback != null) {
                    callback.validFail();
                }
            }
        });
    }

    public interface ValidCallback {
        void validFail();
    }

}
