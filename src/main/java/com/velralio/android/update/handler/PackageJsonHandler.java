/*
 * Starts the update flow and ignores its incoming arguments. It loads the stored package json on a
 * background runnable, then asks the cloud endpoint for update entries from the UI thread. From
 * the response it picks the first entry matching this package's biz type and command type, and
 * parses that entry's extend params as the new package json. If that version is newer, new and old
 * package json go to the next handler; in every case the outcome reaches the optional
 * PackageJsonCallback on the UI thread.
 */
package com.velralio.android.update.handler;

import android.content.Context;
import android.text.TextUtils;

import com.dp.android.elong.AppConstants;
import com.velralio.android.update.callback.SimpleResponseCallback;
import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.entity.PackageJson;
import com.velralio.android.update.entity.PackageJsonRequestParam;
import com.velralio.android.update.entity.UpdateRequestOption;
import com.velralio.android.update.handler.base.BaseHandler;
import com.velralio.android.update.util.PackageInfoStore;
import com.velralio.android.update.util.UpdateHelper;
import com.velralio.cloud.entity.CloudInfo;
import com.velralio.cloud.entity.ElongCloudResponse;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;

import java.util.List;

/**
 * 请求云平台获取更新配置文件 对比版本号 判断是否有新版本存在
 */
public class PackageJsonHandler extends BaseHandler {

    private PackageJsonCallback callback;

    public PackageJsonHandler(Context context, PackageJson defaultPackageJson) {
        super(context, defaultPackageJson);
    }

    @Override
    public void handleRequest(Object... datas) {
        runOnSubThread(new Runnable() {
            
            @Override
            public void run() {
                // The read happens off the UI thread, and the request below is then started from
                // the UI thread.
                final PackageJson oldPackageJson = PackageInfoStore.readPackageJson(context, defaultPackageJson, false);
                runOnUIThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        checkUpdate(oldPackageJson);
                    }
                });
            }
        });
    }

    private synchronized void checkUpdate(final PackageJson oldPackageJson) {
        UpdateRequestOption option = new UpdateRequestOption();
        option.setBeanClass(StringResponse.class);
        // The same biz type is computed again in executePackageJson to filter the returned
        // entries.
        option.bizType = UpdateHelper.getBizTypeByName(oldPackageJson.getName());
        option.reqVersion = oldPackageJson.getVersion();
        option.clientType = UpdateConstants.CLIENT_TYPE;
        PackageJsonRequestParam params = new PackageJsonRequestParam();
        params.setUrl(AppConstants.SERVER_URL + "mtools/appCloudInfos");
        option.setHusky(params);
        RequestExecutor.executeRequest(option.process(),new SimpleResponseCallback() {
                    @Override
                    public void onTaskPost(ElongRequest request,
                            IResponse<?> response) {
                        if (response == null) {
                            checkUpdateFail();
                        } else {
                            // The cast holds because the option set StringResponse as its bean
                            // class; the raw body is the JSON text parsed below.
                            String packageJsonStr = ((StringResponse) response).getContent();
                            executePackageJson(packageJsonStr, oldPackageJson);
                        }
                    }

                    @Override
                    public void onTaskError(ElongRequest request,
                            NetFrameworkError error) {
                        checkUpdateFail();
                    }
                });
    }

    private synchronized void executePackageJson(final String packageJsonStr, final PackageJson oldPackageJson){
        if (TextUtils.isEmpty(packageJsonStr)){
            checkUpdateFail();
            return;
        }
        ElongCloudResponse elongCloudResponse = UpdateHelper.parseJsonStr(packageJsonStr, ElongCloudResponse.class);
        // A null parse result, a missing list and an empty list all count as a failed check rather
        // than as no update.
        if(elongCloudResponse == null || elongCloudResponse.getCloudInfos() == null || elongCloudResponse.getCloudInfos().isEmpty()) {
        	checkUpdateFail();
        	return;
        }
        CloudInfo cloudInfo = filterCloudInfos(elongCloudResponse.getCloudInfos(), UpdateHelper.getBizTypeByName(oldPackageJson.getName()));
		if (cloudInfo == null) {
        	checkUpdateFail();
        	return;
        }
		// filterCloudInfos already ensured a non-null action param with non-empty extend params.
		String newPackageJsonStr = cloudInfo.getActionParam().getExtendParams();
        PackageJson newPackageJson = UpdateHelper.parseJsonStr(newPackageJsonStr, PackageJson.class);
        if (newPackageJson == null) {
        	checkUpdateFail();
        	return;
        }
        // For a total update, this command info becomes the download URL in DownloadHandler.
        newPackageJson.setCommandInfo(cloudInfo.getActionParam().getCommandInfo());
        // Since filterCloudInfos only accepts entries whose command type equals
        // UpdateConstants.CMD_TYPE, the level is always that constant as a string.
        newPackageJson.setLevel(String.valueOf(cloudInfo.getCommandType()));
        // PackageJson's own ordering decides this, and an equal or older cloud version both mean
        // no update.
        if (oldPackageJson.compareTo(newPackageJson) >= 0) { // 已是最新版本
        	checkUpdateSuccess(false, newPackageJson.getLevel());
        }else{
        	checkUpdateSuccess(true, newPackageJson.getLevel());
        	// The success report is only posted to the UI thread, so the next handler may start
        	// before the listener sees needUpdate as true.
        	passToNextHandler(newPackageJson, oldPackageJson);
        }
    }
    
    private CloudInfo filterCloudInfos(List<CloudInfo> cloudInfos, int bizType) {
    	// Entries are checked in list order and the first match wins. Null entries and entries
    	// without extend params are skipped, and null is returned when nothing matches.
    	for(CloudInfo info : cloudInfos) {
    		if (info != null && bizType == info.getBizType() && UpdateConstants.CMD_TYPE == info.getCommandType() && info.getActionParam() != null && !TextUtils.isEmpty(info.getActionParam().getExtendParams())) {
    			return info;
    		}
    	}
		return null;
    }

    private synchronized void checkUpdateSuccess(final boolean needUpdate, final String level) {

        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.checkUpdateSuccess(needUpdate, level);
                }
                
            }
        });
    }

    private void checkUpdateFail() {

        runOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    callback.checkUpdateFail();
                }
            }
        });
    }

    public PackageJsonHandler setCallback(PackageJsonCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface PackageJsonCallback {
        void checkUpdateSuccess(boolean needUpdate, String level);

        void checkUpdateFail();
    }
}
