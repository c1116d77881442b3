/*
 * Produces a device id: ANDROID_ID when the system has one, otherwise a new random UUID. On a
 * device without ANDROID_ID, two calls therefore return different values.
 */
package ads;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdGenerator {

    /** ANDROID_ID, or a random UUID when there is none. AppPreferences stores the result once. */
    public static String generate(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }
}
