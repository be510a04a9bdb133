package com.cm.utils;

import android.util.Log;

public class BaseUtil {

    private static final String TAG = "com.cm";

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
