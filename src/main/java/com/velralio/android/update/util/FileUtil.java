/*
 * Resolves files under a module's base directory and writes them, and on first install unpacks the
 * module's bundled asset archive into the app's external files area. copyDefaultFileFromAssets
 * copies the zip from assets into the base directory and extracts it with TarUtil. It always
 * removes the zip afterwards, then renames the patch tar to the old tar name, which is the file
 * PackageInfoStore later checks as the current package.
 */
package com.velralio.android.update.util;

import android.content.Context;
import android.os.Environment;

import com.velralio.android.update.constants.UpdateConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public final class FileUtil
{
	
	/**
	 * 便捷的获取文件方法
	 * @param context
	 * @param bizType
	 * @param fileName
	 * @return
	 */
	public static synchronized File getFile(Context context,String bizType, String fileName) {
		return new File(UpdateConstants.getBaseFile(context,bizType), fileName);
	}
	
	/**
	 * 将字节写入文件
	 * @param file
	 * @param bytes
	 * @return
	 */
	public static synchronized boolean writeFileFromBytes(File file, byte[] bytes) {
		// The result is false when createNewFile returns false or when an IOException occurs, for
		// example because the parent directory is missing.
		boolean isSuccess = false;
		try {
			if(file.exists()){
				FileUtils.deleteQuietly(file);
			}
			if(file.createNewFile()){
				FileUtils.writeByteArrayToFile(file, bytes);
				isSuccess = true;
			}
		} catch (IOException e) {
			// 写入失败时返回 false
		}
		return isSuccess;
	}
	
	/**
	 * 拷贝默认文件到基准目录
	 * @param context
	 * @param bizType
	 */
	public static void copyDefaultFileFromAssets(Context context,String bizType)
	{
		File tmpZip = getFile(context,bizType, UpdateConstants.getDownloadZipFileName(bizType));
		File unZipFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator
		                          + "data" + File.separator + context.getPackageName() + File.separator + "files" + File.separator + "H5" + File.separator
		                          + bizType);
		// The target is wiped and recreated so files from an earlier extraction never mix with
		// this one.
		if (unZipFile.exists()) {
			FileUtils.deleteQuietly(unZipFile);
		}
		unZipFile.mkdirs();
		
		if (tmpZip.exists()) {
			FileUtils.deleteQuietly(tmpZip);
		}
		
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open("h5" + File.separator + bizType + ".zip");
			out = new FileOutputStream(tmpZip);
			IOUtils.copy(in, out);
		} catch (IOException e) {
			// A failed copy removes the partial zip before rethrowing, so callers see the failure
			// only as an unchecked exception.
			FileUtils.deleteQuietly(tmpZip);
			throw new RuntimeException(e);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
		
		try {
			if (TarUtil.unZip(unZipFile.getAbsolutePath(), tmpZip.getAbsolutePath()) != TarUtil.RET_SUCCESS) {
				throw new IOException("unzip failed: " + tmpZip);
			}
		} catch (Exception e) {
			FileUtils.deleteQuietly(unZipFile);
			throw new RuntimeException(e);
		} finally {
			FileUtils.deleteQuietly(tmpZip);
		}
		
		// 旧版本数据迁移
		File patch_tar = getFile(context,bizType, UpdateConstants.getPatchTarName(bizType));
		File old_tar = getFile(context,bizType, UpdateConstants.getOldTarName(bizType));
		FileUtils.deleteQuietly(old_tar);
		// The rename result is not checked, so when no patch tar exists the old tar is simply left
		// absent.
		patch_tar.renameTo(old_tar);
	}
}
