/*
 * Records the date of the first saved login under the "DATA" preference key, so callers can tell
 * when a later calendar day has begun.
 */
package com.telrevo.cache.data;

import android.text.TextUtils;

import com.telrevo.utils.DateUtil;
import com.telrevo.utils.SharedPreferencesUtil;

public class SpData {

    /**
     * Private, so the class is used only through its static methods.
     */
    private SpData() {
    }

    /**
     * 第二天登录判断
     *
     * @return true - 第二天
     * false - 当天
     */
    public static boolean isSecondDayLogin() {
        String data = (String) SharedPreferencesUtil.get("DATA", "");
        String currentDate = DateUtil.formatDateByYearMonthDay(System.currentTimeMillis());
        // True only when a date is stored and it differs from today's formatted date. With nothing
        // saved yet, the result is false.
        return !TextUtils.isEmpty(data) && !TextUtils.equals(data, "") && !TextUtils.equals(data, currentDate);
    }

    /**
     * 保存首次登录日期
     */
    public static void saveLoginTime() {
        String data = (String) SharedPreferencesUtil.get("DATA", "");
        // Writes only when the key is empty, so the first saved date is kept and every later day
        // is compared against it.
        if (TextUtils.isEmpty(data) || TextUtils.equals(data, "")) {
            SharedPreferencesUtil.save("DATA", DateUtil.formatDateByYearMonthDay(System.currentTimeMillis()));
        }
    }
}
