// Stand-in for the AndPermission library (com.yanzhenjie.permission, names as the code imports them): b(context).c().a(permissions).a(onGranted).b(onDenied).start() on Android's runtime permissions, asked through PermissionActivity.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b {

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
        String[] mPermissions = new String[0];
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
                answer(denied);
                return;
            }
            PermissionActivity.sRequest = this;
            Intent intent = new Intent(mContext, PermissionActivity.class);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }

        /** Runs the granted action when nothing is denied, else the denied action with the denied ones. */
        void answer(List<String> denied) {
            if (denied.isEmpty() && mGranted != null) {
                mGranted.onAction(Arrays.asList(mPermissions));
            } else if (!denied.isEmpty() && mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }
}
