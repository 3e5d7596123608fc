/*
 * Reads config.properties from the app's assets into a Properties object, using a static context
 * set by initContext.
 */
package com.telrevo.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.telrevo.utils.log.KLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 加载assets资源文件下的 config.properties 配置文件时用到的工具类
 */

public class LoadConfigUtil {
    private static Context sContext;

    public static void initContext(Context context) {
        LoadConfigUtil.sContext = context;
    }

    /**
     * Kept in a static field, so concurrent calls to readProperties share one stream reference.
     */
    private static InputStream inputStream;

    public static Properties readProperties() {
        Properties props;
        try {
            props = new Properties();
            AssetManager assetManager = sContext.getAssets();
            inputStream = assetManager.open("config.properties");
            props.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("LoadConfigUtil-error", "" + e.toString());
            // Any failure, including a missing asset or a context not yet set, returns null rather
            // than partly loaded properties.
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    // The finally block closes the stream on both the success path and the failure
                    // path.
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                KLog.e("InputStream goToLoginActivity-error", "" + e.toString());
            }
        }
        return props;
    }

}
