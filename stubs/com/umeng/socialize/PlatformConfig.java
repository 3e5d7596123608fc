// Stand-in for the Umeng share SDK: platform keys, not needed by the stand-in sign-in.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
