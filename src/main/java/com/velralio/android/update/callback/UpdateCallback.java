/*
 * Receives each stage of a module update: the check result with its level, download progress, one
 * failure per file-processing step (validation, unzip, overwrite, merge, tar parsing), and finally
 * completion with a time value and the version before and after.
 */
package com.velralio.android.update.callback;

public interface UpdateCallback {
    /**
     * 更新信息获取失败
     */
    public void checkUpdateFail();

    /**
     * 更新信息获取成功
     *
     * @param isNeedUpdate  是否需要更新
     * @param level         更新级别
     */
    public void checkUpdateSuccess(boolean isNeedUpdate, String level);

    /**
     * 文件下载中
     */
    public void downloadProgress(String progress, String level);

    /**
     * 文件下载失败
     */
    public void downloadFail();

    /**
     * 文件校验失败
     */
    public void validFail();

    /**
     * 文件解压失败
     */
    public void unZipFail();

    /**
     * 文件覆盖失败
     */
    public void coverPackageFail();

    /**
     * 文件合并失败
     */
    public void mergeFail();

    /**
     * 解析tar失败
     */
    public void decompressTarFail();

    /**
     * 更新完成
     */
    public void complete(long timeToken, String preVersion, String currentVersion, String level);
}
