package com.cm.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /** SD卡根目录，以"/"结尾 */
    public static String getSDCardRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static boolean checkFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void createDirIfNotExist(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** 路径或地址最后一段，不含扩展名 */
    public static String getFileName(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return "";
        }
        String name = pathOrUrl.substring(pathOrUrl.lastIndexOf('/') + 1);
        int pointIndex = name.lastIndexOf('.');
        return pointIndex > 0 ? name.substring(0, pointIndex) : name;
    }
}
