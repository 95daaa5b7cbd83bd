/*
 * Keeps each module's PackageJson as JSON in preferences under the key "<name>_packageJson" and,
 * on request, checks it against the package on disk. readPackageJson falls back to a copy of the
 * default with the default version when nothing is stored. In mandatory mode it resets the stored
 * entry whenever isValidFile rejects the old tar.
 */
package com.velralio.android.update.util;

import android.content.Context;

import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.entity.PackageJson;
import com.google.gson.Gson;

import java.io.File;

import org.apache.commons.io.FileUtils;

public final class PackageInfoStore {

	/**
	 * 读取模块的Config信息
	 * 
	 * @param context
	 * @param defaultPackageJson
	 *            默认配置
	 * @param isMandatory
	 *            是否先校验旧版本文件
	 * @return
	 */
	public static synchronized PackageJson readPackageJson(Context context, PackageJson defaultPackageJson, boolean isMandatory) {
		PackageJson rtn = defaultPackageJson.clone();
		// 默认版本为 0
		rtn.setVersion(UpdateConstants.DEFAULT_VERSION);
		// Serialized once so the same string serves as the preference default and as the reset
		// value below.
		String defaultStr = new Gson().toJson(rtn);
		String json = PreferencesUtil.getStringByName(context, defaultPackageJson.getName() + "_packageJson",defaultStr);
		PackageJson saved = UpdateHelper.parseJsonStr(json, PackageJson.class);
		//isMandatory true：旧版本文件无效时重置为默认的packageJson配置，否则读取已保存的packageJson配置
		if (isMandatory && !isValidFile(context, saved)) {
			PreferencesUtil.setStringByName(context, defaultPackageJson.getName() + "_packageJson", defaultStr);
		} else {
			// The parsed object is returned as is, so it is null whenever parseJsonStr could not
			// parse the stored text.
			rtn = saved;
		}
		return rtn;
	}
	
	/**
	 * 写入旧版本的Config信息
	 * 
	 * @param context
	 * @param packageJson
	 */
	public static synchronized void savePackageJson(Context context, PackageJson packageJson) {
		String json = new Gson().toJson(packageJson);
		PreferencesUtil.setStringByName(context, packageJson.getName() + "_packageJson", json);
	}

	/**
	 * 旧版本文件是否有效 true:有效
	 * 
	 * @param context
	 * @param packageJson
	 * @return
	 */
	private static synchronized boolean isValidFile(Context context, PackageJson packageJson) {
		boolean rtn = false;
 
		String bizType = packageJson.getName();
		File old_tar = FileUtil.getFile(context, bizType, UpdateConstants.getOldTarName(bizType));
		if (old_tar.exists()) {
			boolean md5Match;
			try {
				md5Match = MD5Generator.getMD5(old_tar).equals(packageJson.getPackage_md5());
			} catch (Exception e) {
				return rtn;
			}
			if (md5Match) {
				// A matching checksum discards the extracted directory and rebuilds it from the
				// old tar, so a mandatory read also refreshes the files on disk; true needs the
				// extraction to succeed as well.
				File old_app = FileUtil.getFile(context, bizType, bizType);
				if (old_app.exists()) {
					FileUtils.deleteQuietly(old_app);
				}
				old_app.mkdirs();

				int code = TarUtil.decompressTar(old_app.getAbsolutePath(), old_tar.getAbsolutePath());
				if (code == TarUtil.RET_SUCCESS) {
					rtn = true;
				}
			}
		}
		return rtn;
	}
}
