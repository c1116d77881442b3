/*
 * Static identity of the host app, filled by init. If the package lookup fails, the version fields
 * keep 0 and the empty string.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Identity of the host app, filled once by init. headerPrefix and extendedTag are tokens the ad
 * server issues to the host; they stay empty until the host sets them.
 */
public final class AppInfo {
    public static String packageName = "";
    public static int versionCode = 0;
    public static String versionName = "";
    public static String headerPrefix = "";
    public static String extendedTag = "";

    /**
     * Must run before the fields are read; until then packageName is empty.
     */
    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; packageName has already been set.
            e.printStackTrace();
        }
    }
}
