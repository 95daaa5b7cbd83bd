/*
 * Holds the fixed values and helpers for module updates. They include a table from module name to
 * number, file names built from a module name, and a per-module PackageJson that is read once from
 * the app's assets and then cached. They also give the module's external storage folder and the
 * file URL of its entry page, plus an on/off switch and the status codes for each update stage.
 */
package com.velralio.android.update.constants;

import android.content.Context;
import android.os.Environment;

import com.velralio.android.update.entity.PackageJson;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

public final class UpdateConstants {
    public static final String CLIENT_TYPE = "7";
    public static final String DEFAULT_VERSION = "0";

    public static final int CMD_TYPE = 8;


    /**
     * Filled once when the class loads. A name with no entry returns null, and unboxing that null
     * into an int throws NullPointerException.
     */
    public static final HashMap<String,Integer> BIZ_TYPE_MAP;
    static {
        BIZ_TYPE_MAP = new HashMap<>();
        BIZ_TYPE_MAP.put("main", 0);
        BIZ_TYPE_MAP.put("hotel", 1);
        BIZ_TYPE_MAP.put("flight", 2);
        BIZ_TYPE_MAP.put("groupon", 3);
        BIZ_TYPE_MAP.put("apartment", 4);
        BIZ_TYPE_MAP.put("train", 5);
        BIZ_TYPE_MAP.put("car", 6);
        BIZ_TYPE_MAP.put("", 7);
        BIZ_TYPE_MAP.put("travel_list", 8);
        BIZ_TYPE_MAP.put("tour_pal", 9);
        BIZ_TYPE_MAP.put("local", 10);
        BIZ_TYPE_MAP.put("bus", 11);
        BIZ_TYPE_MAP.put("user_center", 12);
        BIZ_TYPE_MAP.put("inter_hotel", 13);
        BIZ_TYPE_MAP.put("customer_service", 14);
        BIZ_TYPE_MAP.put("housing_resources", 15);
        BIZ_TYPE_MAP.put("ip", 20);
    }


    /**
     * For module "bus" the helpers below give "bus.zip", "bus_temp", "bus_old.tar", "bus.tar" and
     * "bus_new.tar"; the module name is used as is, with no checks.
     */
    private static final String TEMP_FILE_NAME = "_temp";

    public static String getDownloadZipFileName(String moduleName){
        return moduleName + ".zip";
    }

    public static String getTempFileName(String moduleName){
        return moduleName + TEMP_FILE_NAME;
    }

    public static String getOldTarName(String moduleName){
        return moduleName + "_old.tar";
    }

    public static String getPatchTarName(String moduleName){
        return moduleName + ".tar";
    }

    public static String getNewTarName(String moduleName){
        return moduleName + "_new.tar";
    }

    /**
     * Cache shared by all callers, keyed by module name and never cleared.
     */
    private static final HashMap<String, PackageJson> PACKAGE_JSON_HASH_MAP;
    static {
        PACKAGE_JSON_HASH_MAP = new HashMap<>();
    }

    /**
     * Returns the cached PackageJson and reads it from assets on the first call. A null result is
     * stored too, but the null check causes it to be read again on the next call.
     */
    public static PackageJson getPackageJson(Context context, String moduleName){
        PackageJson packageJson = null;
        if(PACKAGE_JSON_HASH_MAP.containsKey(moduleName)){
            packageJson = PACKAGE_JSON_HASH_MAP.get(moduleName);
        }

        if(packageJson == null){
            packageJson = readPackageJsonFromAssets(context,moduleName + "_package.json");
            PACKAGE_JSON_HASH_MAP.put(moduleName,packageJson);
        }

        return packageJson;
    }

    private static PackageJson readPackageJsonFromAssets(Context context, String jsonName){
        PackageJson defaultPackageJson ;
        InputStream in = null;
        try {
            in = context.getAssets().open("h5"+File.separator+jsonName);
            String json = IOUtils.toString(in);
            Gson gson = new Gson();
            defaultPackageJson = gson.fromJson(json, PackageJson.class);
        }catch (IOException e){
            // A missing or unreadable asset is rethrown unchecked, so the caller fails instead of
            // getting a default; the stream is closed in every case.
            throw new RuntimeException(e);
        }finally {
            IOUtils.closeQuietly(in);
        }

        return defaultPackageJson;
    }

    /**
     * Builds <external storage>/Android/data/<package>/files/H5/<module> and creates any missing
     * directories, returning the File whether or not creation succeeded.
     */
    public static File getBaseFile(Context context,String moduleName){
        File baseFile = new File(
                Environment.getExternalStorageDirectory()
                        + File.separator
                        + "Android"
                        + File.separator
                        + "data"
                        + File.separator
                        + context.getPackageName()
                        + File.separator
                        + "files"
                        + File.separator
                        + "H5"
                        + File.separator
                        + moduleName);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        return baseFile;
    }

    private static final String ENTRY_URL = "file:///mnt/sdcard";

    public static String getEntryUrl(Context context,String moduleName,String main){
        return ENTRY_URL
                + File.separator
                + "Android"
                + File.separator
                + "data"
                + File.separator
                + context.getPackageName()
                + File.separator
                + "files"
                + File.separator
                + "H5"
                + File.separator
                + moduleName
                + File.separator
                + moduleName
                + File.separator
                + main;
    }

    //控制更新功能是否可用，false表示可用，true表示不可用，默认值为false，即默认可使用
    public static boolean update_disable = false;

    //热更新状态码
    public enum UPDATE_RESULT{
        /**
         * The codes group by stage: 1xx for the update check, 2xx for the download, 3xx for
         * processing the file and 0 when done. The messages match the stages that UpdateCallback
         * reports.
         */
        UPDATE_JSON_FAIL(101,"更新信息获取失败"),
        UPDATE_SHOULD_UPDATE(102, "更新信息获取成功，需要更新"),
        UPDATE_NO_UPDATE(103, "更新信息获取成功，无需更新"),
        UPDATE_DOWNLOADING(201, "文件下载中"),
        UPDATE_DOWNLOAD_FAIL(202, "文件下载失败"),
        UPDATE_VALID_FAIL(301, "文件校验失败"),
        UPDATE_UNZIP_FAIL(302, "文件解压失败"),
        UPDATE_COVER_FAIL(303, "文件覆盖失败"),
        UPDATE_PATCH_FAIL(304, "文件合并失败"),
        UPDATE_DECOMPRESS_FAIL(305, "解析tar失败"),
        UPDATE_FINISH(0, "更新完成");

        private UPDATE_RESULT(int code, String message){
            this.code = code;
            this.message = message;
        }

        public int code;
        public String message;
    }
}
