package com.cm.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * 小数点后位数格式化，如：2.89558 => 2.896
     * 
     * @param original 原始数字
     * @param decimals 需要保留的小数个数
     * 
     * @return 格式化后的小数
     */
    public static double NumberFormat(double original, int decimals) {
        if (original == 0) {
            return 0.0;
        }
        BigDecimal bg = new BigDecimal(original);
        return bg.setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /**
     * 小数点后位数格式化，如：2.89558 => 2.896
     * 
     * @param original 原始数字
     * @param decimals 需要保留的小数个数，如果为0则返回整型
     * 
     * @return 格式化后的小数
     */
    public static float NumberFormat(float original, int decimals) {
        if(decimals <= 0) {
            return (int)original;
        }
        String param = ".";
        for (int i = 0; i < decimals; i++) {
            param += "0";
        }
        DecimalFormat df = new DecimalFormat(param);
        return Float.valueOf(df.format(original));
    }
    
    public static boolean isNum(String str) {
        return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
    }
}
