// Stand-in for the MSA OAID SDK (com.bun.miitmdid): reports that no OAID is supported.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }
}
