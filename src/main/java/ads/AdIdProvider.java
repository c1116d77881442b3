/*
 * Wraps the device id that AppPreferences keeps. Both factories make a new wrapper on every call
 * that holds the Context they were given, and both getters return the same id string.
 */
package ads;

import android.content.Context;

import com.utils.AppPreferences;

/**
 * The SDK's per-install ad id: the device id AppPreferences keeps. getInstance/getId and
 * getProvider/getAdId are the two names callers use.
 */
public final class AdIdProvider {
    private final Context context;

    private AdIdProvider(Context context) {
        this.context = context;
    }

    public static AdIdProvider getInstance(Context context) {
        return new AdIdProvider(context);
    }

    public static AdIdProvider getProvider(Context context) {
        return getInstance(context);
    }

    public String getId() {
        return AppPreferences.getDeviceId(context);
    }

    public String getAdId() {
        return getId();
    }
}
