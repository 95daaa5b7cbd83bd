/*
 * Produces the complete tar for the next step on a background runnable. For a total update no
 * merge happens: the file under the patch tar name is just renamed to the new tar name. Otherwise
 * UpdateHelper.patchTar builds it from the patch. Success forwards the unchanged arguments, while
 * a failed patch reports to the optional MergeCallback on the UI thread and stops the chain.
 */
package com.velralio.android.update.handler;

import android.content.Context;

import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.handler.base.BaseHandler;
import com.velralio.android.update.util.FileUtil;
import com.velralio.android.update.util.UpdateHelper;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 需进行此步处理 增量更新 从增量补丁中合并完整包
 */
public class MergeTarHandler extends BaseHandler {

    private MergeCallback callback;

    public MergeTarHandler(Context context, PackageJson defaultPackageJson) {
        super(context, defaultPackageJson);
    }

    public MergeTarHandler setCallback(MergeCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void handleRequest(final Object... datas) {
        final PackageJson newPackageJson = (PackageJson) datas[0];
        final PackageJson oldPackageJson = (PackageJson) datas[1];
        runOnSubThread(new Runnable() {
            @Override
            public void run() {
                if (newPackageJson.isTotalUpdate()) {
                    File patchFile = FileUtil.getFile(context,
                            newPackageJson.getName(),
                            UpdateConstants.getPatchTarName(newPackageJson.getName()));
                    File newFile = FileUtil.getFile(context,
                            newPackageJson.getName(),
                            UpdateConstants.getNewTarName(newPackageJson.getName()));
                    // Any file already holding the target name is removed first, since
                    // File.renameTo may fail when the destination exists.
                    FileUtils.deleteQuietly(newFile);
                    // The rename result is not checked, so this branch always continues to
                    // passToNextHandler.
                    patchFile.renameTo(newFile);
                } else if (!UpdateHelper.patchTar(context,
                        newPackageJson.getName() )){
                    mergeFail();
                    // The return keeps a failed merge from reaching passToNextHandler below.
                    return;
                }   
                passToNextHandler(datas);
            }
        });
    }

    private void mergeFail() {
        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.mergeFail();
                }
            }
        });
    }

    public interface MergeCallback {
        void mergeFail();
    }
}
