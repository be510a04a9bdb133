package com.cm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class SPUtil {
    
    private static final String PREFERENCES_NAME = "default_sharedpreferences";
    private static SharedPreferences.Editor mEditor;
    
    public static void set(Context context,String key, int value){
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = spPreferences.edit();
        mEditor.putInt(key, value);
        mEditor.commit();
    }
    
    public static void set(Context context,String key, Boolean value){
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = spPreferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.commit();        
    }
    
    public static int get(Context context,String key, int defValue){
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spPreferences.getInt(key, defValue);
    }
    
    public static boolean get(Context context,String key, Boolean defValue){
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spPreferences.getBoolean(key, defValue);
    }
    
    public static void set(Context context,String key, String value){
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = spPreferences.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }
    
    public static String get(Context context,String key, String defValue){
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spPreferences.getString(key, defValue);
    }
    
    public static boolean deleteShared_prefs(Context context, String fileName) {
        boolean result = false;
        File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs/" + fileName);
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }
    

    public static void set(Context context, String key, Float value) {
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mEditor = spPreferences.edit();
        mEditor.putFloat(key, value);
        mEditor.commit();
    }

    public static float get(Context context, String key, Float defValue) {
        SharedPreferences spPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return spPreferences.getFloat(key, defValue);
    }
}
