/*
 * Drives a module's incremental update on disk and answers questions about its installed package.
 * Every method is synchronized on the class, so no two of them run at once. The file steps use
 * fixed names under the module's base directory: unZipFile extracts the downloaded zip there,
 * patchTar applies the patch tar to the old tar to produce the new tar, and isFileValid checks the
 * new tar's MD5. decompressTar then extracts the new tar into the temp directory, and coverFile
 * promotes that directory and the new tar to the current names.
 */
package com.velralio.android.update.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.entity.PackageJson;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public final class UpdateHelper
{
	/**
     * 将防止传入的json字符串为空或其他原因不能转化为对象时返回空，若为空，需做空指针处理
     * @param newVersionJson
     * @param clazz
     * @return
     */
    public static synchronized <T> T parseJsonStr(String newVersionJson, Class<T> clazz)
    {
        // Any parse exception yields null, so callers must check the result.
        T model = null;
        try
        {
            Gson gson = new Gson();
            model = gson.fromJson(newVersionJson, clazz);
        }
        catch (Exception e)
        {
            // 解析失败时返回 null
        }
        return model;
    }
    
    /**
	 * 写下载文件
	 * @param context
	 * @param bizType
	 * @param bytes
	 */
	public static synchronized boolean writeDownloadFile(Context context,String bizType,byte[] bytes)
	{
		// Writes to the same zip name that unZipFile reads, replacing any earlier download.
		File file = FileUtil.getFile(context,bizType, UpdateConstants.getDownloadZipFileName(bizType));
		return FileUtil.writeFileFromBytes(file, bytes);
	}
	
	/**
	 * 覆盖最新文件
	 * @param context
	 * @param bizType
	 * @return
	 */
	public static synchronized boolean coverFile(Context context,String bizType){
		File temp_app = FileUtil.getFile(context,bizType, UpdateConstants.getTempFileName(bizType));
		// 删除旧版本
		File old_app = FileUtil.getFile(context,bizType, bizType);
		// The app directory and old tars are removed first, because renameTo does not reliably
		// replace an existing target.
		if (old_app.exists()) {
			FileUtils.deleteQuietly(old_app);
		}
		// 覆盖app
		// 任意覆盖增量包
		File old_tar = FileUtil.getFile(context,bizType, UpdateConstants.getOldTarName(bizType));
		File patch_tar = FileUtil.getFile(context,bizType, UpdateConstants.getPatchTarName(bizType));
		File new_tar = FileUtil.getFile(context,bizType, UpdateConstants.getNewTarName(bizType));
		FileUtils.deleteQuietly(old_tar);
		FileUtils.deleteQuietly(patch_tar);
		// This short-circuits: if moving the temp directory fails, the new tar keeps its own name
		// while the old tar is already gone.
		return temp_app.renameTo(old_app) && new_tar.renameTo(old_tar);
	}
	
	/**
	 * 解压缩当下下载的文件
	 */
	public static synchronized boolean unZipFile(Context context,String bizType){
		File tmp_zip = FileUtil.getFile(context,bizType, UpdateConstants.getDownloadZipFileName(bizType));
		File tmp_file = UpdateConstants.getBaseFile(context,bizType);
		boolean isSuccess = false;
		try {
			// Extracts into the base directory itself, next to the zip, and any exception from the
			// extraction call is turned into false.
			if(TarUtil.unZip(tmp_file.getAbsolutePath(), tmp_zip.getAbsolutePath()) == TarUtil.RET_SUCCESS){
				isSuccess=true;
			}else{
				isSuccess= false;
			}
		} catch (Exception e) {
			isSuccess= false;
		}
		return isSuccess;
	}
	
	/**
	 * 验证新下载文件是否合法
	 * @param context
	 * @param bizType 业务类型
	 * @param package_md5 期望的MD5值
	 * @return
	 */
	public static synchronized boolean isFileValid(Context context,String bizType,String package_md5){
		boolean isFileValid = false;
		File new_tar = FileUtil.getFile(context,bizType, UpdateConstants.getNewTarName(bizType));
		try {
			String md5 = MD5Generator.getMD5(new_tar);
			isFileValid = md5.equals(package_md5);
		} catch (Exception e) {
			isFileValid= false;
		}
		
		// A mismatched or unreadable tar is deleted, so no later step can pick it up under the new
		// tar name.
		if(!isFileValid){
			new_tar.delete();
		}
		return  isFileValid;
	}
	
	/**
	 * 增量更新文件
	 * @param context
	 * @param bizType
	 * @return
	 */
	public static synchronized boolean patchTar(Context context,String bizType){
		File old_tar = FileUtil.getFile(context,bizType, UpdateConstants.getOldTarName(bizType));
		File patch_tar = FileUtil.getFile(context,bizType, UpdateConstants.getPatchTarName(bizType));
		File new_tar = FileUtil.getFile(context,bizType, UpdateConstants.getNewTarName(bizType));
		// A stale new tar is removed first, so an earlier file is not mistaken for this patch's
		// output.
		if (new_tar.exists()) {
			new_tar.delete();
		}
		if(TarUtil.patchFile(old_tar, new_tar, patch_tar) == TarUtil.RET_SUCCESS){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 解压新的tar包到临时目录
	 */
	public static synchronized boolean decompressTar(Context context,String bizType){
		File new_tar = FileUtil.getFile(context,bizType, UpdateConstants.getNewTarName(bizType));
		File temp_app = FileUtil.getFile(context,bizType, UpdateConstants.getTempFileName(bizType));
		if(TarUtil.decompressTar(temp_app.getAbsolutePath(), new_tar.getAbsolutePath()) == TarUtil.RET_SUCCESS){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
   	 * <p>
   	 * url为空，拦截；白名单为空，不拦截
   	 * <p>
   	 * 白名单不为空且页面的host是白名单中的域名或其子域名，说明在白名单里，不拦截；否则拦截
   	 * @param url  页面地址
   	 * @return
   	 */
	public static synchronized boolean isIntercept(Context context,String url,PackageJson packageJson){
		// True means block: an empty URL is blocked and any URL without "http" is allowed. An http
		// URL is allowed only when the whitelist is empty or holds its host's domain.
		if(TextUtils.isEmpty(url)){
			return true;
		}
		if(url.contains("http")){
			// Reads without the mandatory check, so deciding on a URL never touches the files on
			// disk.
			PackageJson packJson=PackageInfoStore.readPackageJson(context, packageJson, false);
			 ArrayList<String> webUrls = packJson.getWhite_list();
			if(null==webUrls||webUrls.isEmpty()){
				return false;
			}
			String host = Uri.parse(url).getHost();
			for (String whiteUrl : webUrls) {
				// An entry matches its own host or any subdomain on a dot boundary: entry "x.y"
				// matches "x.y" and "m.x.y" but not "mx.y", and a URL with no host matches nothing
				// and is blocked.
				if(host != null && (host.equals(whiteUrl) || host.endsWith("." + whiteUrl))){
					return false;
				}
			}
			return true;
		}else{
			// 不包含http的相对路径的不处理
			return false;
		}
	}
	
	/**
     * <p>获取入口url
     * @param packageJson 默认配置
     * @return
     */
    public static synchronized String getEntryUrl(Context context, PackageJson packageJson){
    	// The mandatory read re-extracts the old tar when its MD5 matches, or resets to the
    	// default when it does not, so this call can rewrite the module's app directory.
    	PackageJson packJson=PackageInfoStore.readPackageJson(context,packageJson, true);
        String main;
        // 当前是没有热更新的情况
        if ("0.0.0".equals(packJson.getVersion())) {
            main = packJson.getHomepage();
        } else {
            File rootFile = new File(FileUtil.getFile(context,packJson.getName(), packJson.getName()) + File.separator
                                     + packJson.getMain());
            if (rootFile.exists()) {
                main = UpdateConstants.getEntryUrl(context, packJson.getName(), packJson.getMain());
            } else {
                main = packJson.getHomepage();
            }
        }
        return main;
    }
    
    /**
     * 第一次启动，检查并处理默认离线文件各种情况
     * @param context
     * @param packageJson
     */
    public static synchronized void checkFirstRun(Context context,PackageJson packageJson){
    	// 拷贝默认文件到基准目录
		if(PreferencesUtil.getBooleanByName(context, packageJson.getName()+"_isFirstRun", true)){
			FileUtil.copyDefaultFileFromAssets(context,packageJson.getName());
			PackageInfoStore.savePackageJson(context,packageJson);
			// 第一次启动处理结束
			PreferencesUtil.setBooleanByName(context, packageJson.getName()+"_isFirstRun", false);
		}
    }
    
    /**
     * 根据业务模块名称获取业务模块分类
     * @param name
     * @return
     */
    public static synchronized int getBizTypeByName(String name) {
		return UpdateConstants.BIZ_TYPE_MAP.get(name);
    }
    
    /**
     * 根据业务模块分类获取业务模块名称
     * @param type
     * @return
     */
    public static synchronized String getNameByType(int type) {
    	String bizType;
    	switch (type) {
            case 0:
                bizType = "main";
                break;
            case 1:
                bizType = "hotel";
                break;
            case 2:
                bizType = "flight";
                break;
            case 3:
                bizType = "groupon";
                break;
            case 4:
                bizType = "apartment";
                break;
            case 5:
                bizType = "train";
                break;
            case 6:
                bizType = "car";
                break;
            case 8:
                bizType = "travel_list";
                break;
            case 9:
                bizType = "tour_pal";
                break;
            case 10:
                bizType = "local";
                break;
            case 11:
                bizType = "bus";
                break;
            case 12:
                bizType = "user_center";
                break;
            case 13:
                bizType = "inter_hotel";
                break;
            case 14:
                bizType = "customer_service";
                break;
            case 15:
                bizType = "housing_resources";
                break;
            case 20:
                bizType = "ip";
                break;
            // Unlisted codes, such as 7 or any negative value, fall back to "main", the same as 0.
            default:
                bizType = "main";
        }
    	return bizType;
    }
}
