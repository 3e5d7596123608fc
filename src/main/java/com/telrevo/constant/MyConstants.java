/*
 * Process-wide static settings: one fixed channel id, plus public mutable fields whose values hold
 * for the whole process and are read and written without synchronization.
 */
package com.telrevo.constant;

public class MyConstants {

    /**
     * 渠道标识
     */
    public static final String SILAS_ID = "cj655";

    /**
     * 是否开启实名认证，由初始化接口返回
     */
    public static boolean IS_OPEN_REAL_NAME_CERTIFICATION = false;

    /**
     * 是否从注册协议页返回注册页
     */
    public static boolean IS_FROM_REGISTER_AGREEMENT = false;

    /**
     * Starts empty; any code needing the WeChat app id reads whatever was last stored here.
     */
    public static String WECHAT_APP_ID = "";

    /**
     * 是否开启第三方授权
     */
    public static boolean sAuth = true;
}
