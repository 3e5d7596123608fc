// Stand-in for the AndPermission library (com.yanzhenjie.permission, names as the code imports them): b(context).c().a(permissions).a(onGranted).b(onDenied).start() on Android's runtime permissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b {

    private static final int REQUEST_CODE = 1;

    public static Options b(Context context) {
        return new Options(context);
    }

    public static class Options {
        private final Context mContext;

        Options(Context context) {
            mContext = context;
        }

        public Request c() {
            return new Request(mContext);
        }
    }

    public static class Request {
        private final Context mContext;
        private String[] mPermissions = new String[0];
        private a_2<List<String>> mGranted;
        private a_2<List<String>> mDenied;

        Request(Context context) {
            mContext = context;
        }

        public Request a(String[] permissions) {
            mPermissions = permissions;
            return this;
        }

        public Request a(a_2<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public Request b(a_2<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(Arrays.asList(mPermissions));
                }
                return;
            }
            if (mContext instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) mContext, denied.toArray(new String[0]), REQUEST_CODE);
            }
            if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }
}
