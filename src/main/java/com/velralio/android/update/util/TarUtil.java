/*
 * Wraps the 7z command runner and a binary patch routine behind two integer codes, RET_SUCCESS and
 * RET_FAULT. Tar and zip extraction differ only in the extension they demand, and both go through
 * buildCommand and executeCommand.
 */
package com.velralio.android.update.util;

import android.text.TextUtils;

import com.velralio.android.hybird.patch.PatchUtils;
import com.hu.p7zip.ZipUtils;

import java.io.File;

public class TarUtil
{
	
	public static final int RET_SUCCESS = 0;

	public static final int RET_FAULT = -1;
	
	/**
	 * 解压tar包
	 * @param decompressTo
	 * @param tarPath
	 */
	public static int decompressTar(String decompressTo,String tarPath){
		if(TextUtils.isEmpty(tarPath) || !tarPath.endsWith(".tar")){
			throw new IllegalArgumentException("the file be decompressed is not a tar file");
		}
		String command = buildCommand(decompressTo, tarPath);
		return executeCommand(command);
	}
	
	/**
	 * 解压zip包
	 * @param unzipTo
	 * @param zipPath
	 */
	public static int unZip(String unzipTo,String zipPath){
		if(TextUtils.isEmpty(zipPath) || !zipPath.endsWith(".zip")){
			throw new IllegalArgumentException("the file be decompressed is not a zip file");
		}
		String command = buildCommand(unzipTo, zipPath);
		return executeCommand(command);
	}
	
	/**
	 * 增量更新
	 * @param oldFile
	 * @param newFile
	 * @param patchFile
	 */
	public static int patchFile(File oldFile, File newFile, File patchFile){
		// Missing inputs fail early without calling the patch routine.
		if(!oldFile.exists() || !patchFile.exists()){
			return RET_FAULT;
		}
		
		int ret = RET_FAULT;
		try {
			PatchUtils.patch(oldFile.getAbsolutePath(), newFile.getAbsolutePath(), patchFile.getAbsolutePath());
			ret = RET_SUCCESS;
		} catch (Throwable e) {
			ret = RET_FAULT;
		}
		return ret;
	}
	
	private static String buildCommand(String decompressTo,String tarPath){
		// Extracts with full paths into the target directory and overwrites existing files without
		// prompting; for "/d/a.tar" and "/d/a" it yields 7z x '/d/a.tar' '-o/d/a' -aoa.
		return String.format("7z x '%s' '-o%s' -aoa ", tarPath, decompressTo);
	}
	
	private static int executeCommand(String command){
		return ZipUtils.executeCommand(command) == 0 ? RET_SUCCESS : RET_FAULT;
	}
}
