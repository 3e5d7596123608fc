/*
 * Collects device identifiers: a device id and an IMEI from an external library, the IMEI through
 * TelephonyManager, the ANDROID_ID setting, the Bluetooth and wlan0 MAC addresses, and an OAID
 * stored from outside. The library-backed getters and getAndroidId read the static context, so
 * initContext must be called first; getIMEI takes its own context instead. Failures in the
 * reflective and network lookups are caught and replaced by a fallback value.
 */
package com.telrevo.utils;

import device.identity.core.id.DeviceIdProvider;
import device.identity.core.imei.reader.ImeiReader;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 获取唯一标识工具类
 */

public class DeviceIdUtil {
    private static Context sContext;

    public static void initContext(Context context) {
        DeviceIdUtil.sContext = context;
    }

    private static String deviceID;
    private static UUID uuid;
    /**
     * Starts empty and holds whatever setOAID last stored; nothing in this class computes it.
     */
    private static String OAID = "";


    /**
     * 设备唯一标识
     */
    public static String getDeviceId() {
        return DeviceIdProvider.getDeviceId(sContext);
    }

    public static String getImei() {
        return ImeiReader.getImei(sContext);
    }

    public static String getImeiMd5() {
        // Uses the same IMEI source as getImei and passes it through MD5Util.
        return MD5Util.getMd5(ImeiReader.getImei(sContext));
    }

    /**
     * 获取IMEI，双卡时取较小的一个
     */
    public static String getIMEI(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        try {
            // Looks up the slot-indexed getImei method by reflection and queries slots 0 and 1.
            Method method = mTelephonyManager.getClass().getMethod("getImei", int.class);
            String imei1 = (String) method.invoke(mTelephonyManager, 0);
            String imei2 = (String) method.invoke(mTelephonyManager, 1);
            // With two IMEIs, the lexicographically smaller string wins, so "2" and "1" give "1"
            // whichever slot holds it. If slot 1 is empty, slot 0 is returned as it is. If only
            // slot 1 has a value, the code falls through to getDeviceId.
            if (TextUtils.isEmpty(imei2)) {
                return imei1;
            } else if (!TextUtils.isEmpty(imei1)) {
                return (imei1.compareTo(imei2) > 0) ? imei2 : imei1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure, including a missing getImei method, falls back to the single
            // getDeviceId value.
            return mTelephonyManager.getDeviceId();
        }
        return mTelephonyManager.getDeviceId();
    }

    /**
     * 获取ANDROID_ID
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备蓝牙mac地址
     */
    public static String getBluetoothAddress() {
        String bluetoothMac = "";
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return bluetoothMac;
        }
        // Before API 23 the adapter's public getAddress is read directly. From API 23 the address
        // is read by reflection through the adapter's private mService field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothMac = defaultAdapter.getAddress();
        } else {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            try {
                Field field = defaultAdapter.getClass().getDeclaredField("mService");
                // 参数值为true，禁用访问控制检查
                field.setAccessible(true);
                Object bluetoothManagerService = field.get(defaultAdapter);
                // A null service leaves the result as the empty string.
                if (bluetoothManagerService != null) {
                    Method method = bluetoothManagerService.getClass().getMethod("getAddress");
                    bluetoothMac = (String) method.invoke(bluetoothManagerService);
                }
            } catch (NoSuchFieldException e) {
                // Each reflection failure is only logged, so the method returns the empty string.
                Log.e("getBluetoothAddress==", "" + e.getMessage());
            } catch (NoSuchMethodException e) {
                Log.e("getBluetoothAddress==", "" + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("getBluetoothAddress==", "" + e.getMessage());

            } catch (InvocationTargetException e) {
                Log.e("getBluetoothAddress==", "" + e.getMessage());

            }
        }
        return bluetoothMac;
    }

    /**
     * 获取wlan0网卡的mac地址
     */
    public static String getMacAddress() {
        // Stays empty if no interface named wlan0 reports a hardware address.
        String macAddress = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0)
                    continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0x1B give "0A:1B:". The trailing colon is removed below.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                String s = sb.toString();
                String name = nif.getName();
                // Every interface with a hardware address is formatted, but only the string for
                // wlan0 is kept.
                if (name.equals("wlan0")) {
                    macAddress = s;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getOAID() {
        return OAID;
    }

    public static void setOAID(String OAID) {
        DeviceIdUtil.OAID = OAID;
    }

}
