/*
 * Sets up the device identifier library at startup. init loads its entry point, then registers a
 * listener that stores the OAID through DeviceIdUtil when the device reports support. Any
 * Throwable from the library is caught and discarded, so callers never see a failure.
 */
package com.telrevo.utils.msa;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.telrevo.utils.DeviceIdUtil;
import com.telrevo.utils.log.KLog;

/**
 * 移动安全联盟帮助类
 */
public class MSAHelper {

    private MSAHelper() {
    }

    public static void init(Context context) {
        try {
            JLibrary.InitEntry(context);
            initMSASDK(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Can also be called on its own to register the listener again; any Throwable here is
     * discarded too.
     */
    public static void initMSASDK(Context context) {
        try {
            MdidSdkHelper.InitSdk(context, true, listener);
        } catch (Throwable ignored) {
        }
    }

    static IIdentifierListener listener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            // The OAID is stored only when the device reports support and the supplier is
            // non-null; otherwise setOAID is not called.
            if (idSupplier != null && isSupport) {
                try {
                    DeviceIdUtil.setOAID(idSupplier.getOAID());
                    KLog.e("DEV==idSupplier.getOAID()==" + idSupplier.getOAID());
                } catch (Exception ignored) {
                }
            }
        }
    };

}
