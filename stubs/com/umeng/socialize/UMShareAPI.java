// Stand-in for the Umeng share SDK: WeChat sign-in counts as installed when WeChat's package is on the device, and answers with a user of this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import device.identity.core.id.DeviceIdProvider;

public class UMShareAPI {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Here the listener is answered at once, on the calling thread, with an id made from the
     * device id, unlike Umeng, which waits for the user to authorize in WeChat.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String unionId = "wx" + UUID.nameUUIDFromBytes(("weixin:" + DeviceIdProvider.getDeviceId(activity)).getBytes())
                .toString().replace("-", "").substring(0, 16);
        Map<String, String> data = new HashMap<>();
        data.put("unionid", unionId);
        data.put("name", "微信用户" + unionId.substring(unionId.length() - 4));
        data.put("iconurl", "");
        listener.onStart(platform);
        listener.onComplete(platform, 2, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, 1, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
