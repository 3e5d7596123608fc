/*
 * Base activity for game screens that forwards resume and pause to the SDK singleton and shuts the
 * SDK down on destroy, so subclasses inherit that wiring.
 */
package com.pq.kxyx;

import android.app.Activity;

import com.telrevo.KxyxSDK;

/**
 * 游戏主界面的基类：把生命周期交给SDK（恢复时显示悬浮球，暂停时隐藏，销毁时退出SDK）
 */
public class KxyxActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        KxyxSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // The SDK is paused before the framework's own pause runs.
        KxyxSDK.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        KxyxSDK.getInstance().exitSdk();
        super.onDestroy();
    }
}
