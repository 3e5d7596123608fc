package com.telrevo.model;

import android.content.Context;
import android.text.TextUtils;

import com.telrevo.bean.UserCenterInfo;
import com.telrevo.http.ValueCallBack;
import com.telrevo.service.FloatView;
import com.telrevo.utils.ResourcesHelper;
import com.telrevo.utils.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeFolatViewUnreadStateModel {

    private static Context sContext;

    UserCenterModel mModel = new UserCenterModel();

    Timer timer = new Timer();

    ValueCallBack<UserCenterInfo> valueCallBack = new ValueCallBack<UserCenterInfo>() {
        @Override
        public void onSuccess(UserCenterInfo data) {
            String message = data.getMessage();
            //保存
            SharedPreferencesUtil.save("IS_UNREAD", message == null ? "0" : message);
            //更改图标
            if (TextUtils.equals("0", message)) {
                if (FloatView.LEFT_OR_RIGHT == "center") {
                    FloatView.mIvLogo.setImageDrawable(ResourcesHelper.getDrawable(sContext, "kxyx_float_logo"));
                } else if (FloatView.LEFT_OR_RIGHT == "left") {
                    FloatView.mIvLogo.setImageDrawable(ResourcesHelper.getDrawable(sContext, "kxyx_float_logo_left"));
                } else if (FloatView.LEFT_OR_RIGHT == "right") {
                    FloatView.mIvLogo.setImageDrawable(ResourcesHelper.getDrawable(sContext, "kxyx_float_logo_right"));
                }
            } else {
                if (FloatView.LEFT_OR_RIGHT == "center") {
                    FloatView.mIvLogo.setImageDrawable(ResourcesHelper.getDrawable(sContext, "kxyx_float_logo_unread"));
                } else if (FloatView.LEFT_OR_RIGHT == "left") {
                    FloatView.mIvLogo.setImageDrawable(ResourcesHelper.getDrawable(sContext, "kxyx_float_logo_left_unread"));
                } else if (FloatView.LEFT_OR_RIGHT == "right") {
                    FloatView.mIvLogo.setImageDrawable(ResourcesHelper.getDrawable(sContext, "kxyx_float_logo_right_unread"));
                }
            }
        }

        @Override
        public void onFail(String msg) {
        }
    };

    public static void initContext(Context context) {
        ChangeFolatViewUnreadStateModel.sContext = context;
    }

    public void startCalculateUnreadMessage() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 每隔3000000毫秒（50分钟）获取一次未读消息数量
                mModel.getUserInfo(valueCallBack);
            }
        }, 0, 3000000L);
    }

}
