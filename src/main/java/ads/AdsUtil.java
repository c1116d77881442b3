/*
 * Reads locale and OS details. getCountry gives a region code such as "US", or an empty string
 * when the locale has none, and getLocale gives a tag such as "en_US".
 */
package ads;

import android.content.Context;
import android.os.Build;

public final class AdsUtil {

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
