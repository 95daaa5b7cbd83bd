/*
 * Serves as the public entry point for offline package updates, entry URL lookup and request
 * interception. A single process-wide instance built by getInstance owns an UpdateProvider and
 * forwards all four public operations to it. For each update call it builds a second instance that
 * has no provider, wraps the caller's callback and goes to the provider as the UpdateCallback. The
 * provider's task reports each stage through that instance's overrides. Each override turns the
 * stage into an AppToJsUpdateEntity whose err always carries a status code and whose data, when
 * set, carries progress, level and version details.
 */
package com.velralio.android.update.core;

import android.content.Context;

import com.velralio.android.update.callback.Callback;
import com.velralio.android.update.callback.UpdateCallback;
import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.entity.AppToJsUpdateData;
import com.velralio.android.update.entity.AppToJsUpdateEntity;
import com.velralio.android.update.entity.AppToJsUpdateError;
import com.velralio.android.update.entity.AppToJsUpdateInfo;
import com.velralio.android.update.entity.PackageJson;

/**
 * updateManager
 */
public class UpdateManager implements UpdateCallback {

    /**
     * The process-wide singleton holds the provider. Each update() call hands the provider its own
     * UpdateManager that holds only that call's callback, so each package's events reach its caller.
     */
    private UpdateProvider mProvider;

    /**
     * Set only on the per-call instance that update() creates. A null callback makes every event
     * below throw a NullPointerException.
     */
    private Callback<AppToJsUpdateEntity> callback;

    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * partly built instance.
     */
    private static volatile UpdateManager INSTANCE;

    /**
     * Only getInstance calls this, so only the singleton ever holds a provider.
     */
    private UpdateManager(Context context) {
        mProvider = new UpdateProvider(context);
    }

    /**
     * Per-call instance built by update. Its mProvider stays null, so only the singleton can serve
     * update, getEntryUrl, checkFirstRun and isIntercept.
     */
    private UpdateManager(Callback<AppToJsUpdateEntity> callback) {
        this.callback = callback;
    }

    /**
     * 获取升级类的实例 单例对象
     * @param context 上下文
     */
    public static UpdateManager getInstance(Context context) {
        // The context is used only when the singleton is first built. Later calls return the same
        // instance and ignore their argument.
        if (INSTANCE == null) {
            synchronized (UpdateManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UpdateManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 更新方法 用于请求最新的package.json与本地版本比对
     * 如果本地存在更新 则会将下载的包合并到apk默认的离线包目录文件夹，并进行签名校验等操作
     * 在更新的各个阶段将会 触发一次回调接口的调用
     * @param packageJson 配置类
     */
    public final void update(PackageJson packageJson,
                             Callback<AppToJsUpdateEntity> callback) {
        // The provider may return early, for example when updates are disabled or the same package
        // name is already running. In those cases no event follows.
        mProvider.update(packageJson, new UpdateManager(callback));
    }

    /**
     * 获取入口的url地址
     * @param defaultPackageJson 配置类，这里需要用到配置类中的默认入口路径
     * @param callback 回调用于接受入口的url地址 入口的url地址可能是离线包的url地址也可能是apk原生打包传过来的地址
     */
    public final void getEntryUrl(PackageJson defaultPackageJson, Callback<String> callback) {
        // The URL arrives later on the main thread rather than as a return value.
        mProvider.getEntryUrl(defaultPackageJson, callback);
    }

    /**
     * 用于判断是否是第一次运行这个弹层 如果是 则会将apk中asset中的离线包资源包释放至默认的离线包目录
     * @param context 上下文
     * @param defaultPackageJson 配置类 这里需要用到配置类中默认的离线包文件夹名字
     * @param callback 在检查完成之后触发回调 接口已经没有参数啦，你仅仅需要关注在合适的时机调用这个接口，它会改善你的用户体验
     */
    public final void checkFirstRun(Context context, PackageJson defaultPackageJson, Callback<Void> callback) {
        // The first-run work runs on a background thread. The callback then fires on the main
        // thread with a null argument.
        mProvider.checkFirstRun(context, defaultPackageJson, callback);
    }

    /**
     * 该方法用于拦截H5发出的请求，并告知你是否需要拦截下来
     * @param intercepteUrl h5页面中加载的资源映射出来的服务器url
     * @param defaultPackageJson 配置类，这里需要需要用到配置类中默认的离线包文件夹名字
     * @return true：需要自己拦截 false：不需要拦截 由h5网页自行加载资源文件吧
     */
    public final boolean isIntercept(String intercepteUrl, PackageJson defaultPackageJson) {
        // Runs synchronously on the calling thread, unlike getEntryUrl and checkFirstRun.
        return mProvider.isIntercept(intercepteUrl, defaultPackageJson);
    }

    @Override
    public void checkUpdateFail() {
        // The failure overrides differ only in the status code placed in err, and their data stays
        // null.
        callback.callback(buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_JSON_FAIL));
    }

    @Override
    public void checkUpdateSuccess(boolean isNeedUpdate, String level) {
        callback.callback(buildCheckUpdateSuccessEntity(isNeedUpdate, level));
    }

    @Override
    public void downloadProgress(String progress, String level) {
        callback.callback(buildDownloadingEntity(progress, level));
    }

    @Override
    public void downloadFail() {
        callback.callback(buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_DOWNLOAD_FAIL));
    }

    @Override
    public void validFail() {
        callback.callback(buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_VALID_FAIL));
    }

    @Override
    public void decompressTarFail() {
        callback.callback(buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_DECOMPRESS_FAIL));
    }

    @Override
    public void unZipFail() {
        callback.callback(buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_UNZIP_FAIL));
    }

    @Override
    public void mergeFail() {
        callback.callback(buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_PATCH_FAIL));
    }

    @Override
    public void coverPackageFail() {
        callback.callback(buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_COVER_FAIL));
    }

    @Override
    public void complete(long timeToken, String preVersion, String currentVersion, String level) {
        callback.callback(buildFinishEntity(timeToken, preVersion, currentVersion, level));
    }

    /**
     * Base builder for every event, not only failures. It wraps the status in a new
     * AppToJsUpdateError and leaves data null, and the other builders start from it and add data.
     */
    private AppToJsUpdateEntity buildFailEntity(UpdateConstants.UPDATE_RESULT status) {
        AppToJsUpdateEntity entity = new AppToJsUpdateEntity();
        AppToJsUpdateError error = new AppToJsUpdateError();
        error.setUpdateResult(status);
        entity.setErr(error);
        return entity;
    }

    private AppToJsUpdateEntity buildDownloadingEntity(String progress, String level) {
        // err holds UPDATE_DOWNLOADING although nothing failed, and success stays false during
        // progress.
        AppToJsUpdateEntity entity = buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_DOWNLOADING);
        AppToJsUpdateData data = new AppToJsUpdateData();
        data.setProgress(progress);
        data.setSuccess(false);
        data.setLevel(level);
        entity.setData(data);
        return entity;
    }

    /**
     * Example: complete(42, "a", "b", level) yields err UPDATE_FINISH, success true, progress
     * "1.00", and info with time "42", oldVersion "a" and newVersion "b".
     */
    private AppToJsUpdateEntity buildFinishEntity(long timeToken, String preVersion, String currentVersion, String level) {
        AppToJsUpdateEntity entity = buildFailEntity(UpdateConstants.UPDATE_RESULT.UPDATE_FINISH);
        AppToJsUpdateData data = new AppToJsUpdateData();
        data.setSuccess(true);
        data.setLevel(level);
        data.setProgress("1.00");
        AppToJsUpdateInfo info = new AppToJsUpdateInfo();
        info.setTime(String.valueOf(timeToken));
        info.setNewVersion(currentVersion);
        info.setOldVersion(preVersion);
        data.setInfo(info);
        entity.setData(data);
        return entity;
    }

    /**
     * With isNeedUpdate false, the entity has err UPDATE_NO_UPDATE and null data. With true, it
     * has err UPDATE_SHOULD_UPDATE plus data at progress "0.00", success false and the given
     * level.
     */
    private AppToJsUpdateEntity buildCheckUpdateSuccessEntity(boolean isNeedUpdate, String level) {
        AppToJsUpdateEntity entity = buildFailEntity(isNeedUpdate
                ? UpdateConstants.UPDATE_RESULT.UPDATE_SHOULD_UPDATE
                : UpdateConstants.UPDATE_RESULT.UPDATE_NO_UPDATE);
        if (isNeedUpdate) {
            AppToJsUpdateData data = new AppToJsUpdateData();
            data.setProgress("0.00");
            data.setSuccess(false);
            data.setLevel(level);
            entity.setData(data);
        }
        return entity;
    }
}
