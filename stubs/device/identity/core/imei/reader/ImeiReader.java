// Stand-in for the device-identity library (device.identity.core): the IMEI from TelephonyManager, "" when not allowed or absent.
package device.identity.core.imei.reader;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class ImeiReader {

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
