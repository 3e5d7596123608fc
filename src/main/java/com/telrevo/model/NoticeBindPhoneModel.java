/*
 * Reminds a player without a bound phone number to bind one by opening NoticeBindPhoneActivity
 * from a repeating timer. calculateTime starts the timer, whose first tick fires at once and later
 * ticks follow every 1,200,000 ms. Each tick first reads the stored mobile, so binding a number
 * stops further screens. At most four screens open per calculateTime call. The timer is static and
 * shared by all instances, while the reminder count belongs to each instance.
 */
package com.telrevo.model;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telrevo.KxyxSDK;
import com.telrevo.ui.BaseActivity;
import com.telrevo.ui.account.NoticeBindPhoneActivity;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NoticeBindPhoneModel {

    private String mNewData;
    public static int sStartTime;
    private int noticeTimes = 0;
    private static Timer sTimer;

    private void initCalculate() {

        if (initHavePhone()) {
            return;
        }

        try {

            // Screens open at 0, 20, 40 and 60 minutes; after that, the timer keeps firing, but
            // each tick returns here.
            if (noticeTimes >= 4) {
                return;
            }

            // Without a current activity, the SDK's stored context is used to launch the screen
            // instead.
            if (BaseActivity.currentActivity == null) {
                KxyxSDK.getInstance().getContext().startActivity(new Intent(KxyxSDK.getInstance().getContext(), NoticeBindPhoneActivity.class));
            } else {
                BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, NoticeBindPhoneActivity.class));
            }

            // The count rises only after startActivity returns; if the launch throws, that tick is
            // not counted.
            noticeTimes++;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NoticeBindPhone-error", "" + e.toString());
        }
    }

    private boolean initHavePhone() {
        String mobile = (String) SharedPreferencesUtil.get("mobile", "");
        if (mobile.isEmpty()) {
            return false;
        }

        // A non-empty value counts as a bound phone unless it is the literal text "null", so
        // "null" gives false.
        return mobile.isEmpty() || !TextUtils.equals("null", mobile);

    }


    public void calculateTime() {
        // Each call restarts the allowance of four reminders.
        noticeTimes = 0;
        // A new count replaces the previous one, so only one timer reminds the player.
        if (sTimer != null) {
            sTimer.cancel();
        }
        sTimer = new Timer();
        // check every 20 minutes
        sTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                initCalculate();
            }
        }, 0, 1000 * 60 * 20);
    }

}
