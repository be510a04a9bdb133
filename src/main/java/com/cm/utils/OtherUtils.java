package com.cm.utils;

public class OtherUtils {

    /** 计算运动时消耗的热量 */
    public static double CalculateRunCalories(double weight, double time, double legLengthMeter, int precision) {
        return NumberUtils.NumberFormat(weight * (time / 3600.0) * 30 / ((time / 60) / legLengthMeter), precision);
    }

}
