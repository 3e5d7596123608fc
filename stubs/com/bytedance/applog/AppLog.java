// Stand-in for the ByteDance (Toutiao) AppLog SDK: nothing is sent.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }

    public static void setUserUniqueID(String id) {
    }
}
