package com.cm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 拍照文件名用的当前日期时间，如20260801_093005 */
    public static String getCurrentDateTakePicture() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
