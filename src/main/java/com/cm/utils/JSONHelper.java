package com.cm.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

    /**
     * 获取JSON对象中键的值
     *
     * @param jsonobject
     * @param name
     * @return
     */
    public static String GetValue(JSONObject jsonobject, String name) {
        try {
            return jsonobject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 转换数据到JSON格式
     * 
     * 例:getJSON("[{ID:1,Name:'kk'},{ID:2,Name:'ll'}]"); = {"root":[{ID:1,Name:'kk'},{ID:2,Name:'ll'}]}
     *
     * @param strings
     * @return
     */
    public static String getJSON(String strings) {
        return "{\"root\":" + strings + "}";
    }

}
