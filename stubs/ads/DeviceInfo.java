package ads;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the ad core's device queries: the IMEI, and the device description sent with a
 * click redirect.
 */
public final class DeviceInfo {

    /** "" when it cannot be read (no READ_PHONE_STATE, or API 29+). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }
}
