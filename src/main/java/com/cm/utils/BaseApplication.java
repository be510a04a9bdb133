package com.cm.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {

    private static Context context;
    private OnLineUser user;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        recordStartLog();
    }

    public static Context getContext() {
        return context;
    }

    public void setLoginUser(OnLineUser user) {
        this.user = user;
    }

    public OnLineUser getOnlineUser() {
        return user;
    }

    public void clearOnlineUser() {
        user = null;
    }

    private void recordStartLog() {
        new Thread() {

            public void run() {
                String urlString = "http://www.logserver.example/Handler4.ashx";
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Action", "recordlog");
                String imei;
                if (SystemUtils.isEmulator()) {
                    imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    map.put("imei", imei);
                } else {
                    imei = SystemUtils.getIMEI(getApplicationContext());
                    map.put("imei", imei);
                }
                map.put("brand", Build.MODEL);
                map.put("package", getPackageName());
                map.put("name", SystemUtils.getApplicationName(getApplicationContext()));

                String result = HttpUtil.getInstance().HttpPost(urlString, map);
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        if (jsonObject.getInt("code") == -1) {
                            SPUtil.set(getApplicationContext(), "error_code", jsonObject.getInt("code"));
                            SPUtil.set(getApplicationContext(), "error_msg", jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * 手机状态栏透明化，目前仅支持android4.4以上
     * 
     * @param isOpen
     */
    protected void setTranslucentStatus(boolean isOpen) {
        isOpenTranslucentStatus = isOpen;
    }

    public static boolean isOpenTranslucentStatus;
}
