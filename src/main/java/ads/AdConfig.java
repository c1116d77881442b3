/*
 * Holds the SDK's ad settings as static ints read through static getters, plus one shared instance
 * that owns the application context and a lazily built AdShowcaseManager. init must run before
 * getInstance().getShowcaseManager(), because the manager is built from the context init stored.
 * The last showcase request time is kept in AppPreferences, not in this class.
 */
package ads;

import android.content.Context;

import com.du.appsadlib.ui.AdShowcaseManager;
import com.utils.AppPreferences;

/**
 * The SDK's settings with their default values (the cloud config that would change them is not
 * part of the SDK). Modes are on when not 0. Times are in seconds unless named days.
 */
public final class AdConfig {

    /**
     * These fields are package-private and not final, so other classes in the package can
     * overwrite a default in place; every getter reads whatever value is current.
     */
    static int cardAnimationMode = 1;
    static int entranceAnimationMode = 1;
    static int iconAnimationMode = 1;
    static int updateSwitch = 1;
    static int maxRemindCount = 3;
    static int remindExpireDays = 7;
    static int remindStyle = 0;
    static int autoRefreshInterval = 30;
    static int slidingOfferCount = 10;
    /**
     * In seconds, so the default keeps a showcase for one hour.
     */
    static int showcaseCacheTime = 3600;
    static int showcaseOfferSize = 8;

    private static final AdConfig INSTANCE = new AdConfig();

    private Context context;
    private AdShowcaseManager showcaseManager;

    private AdConfig() {
    }

    /** Keeps the application context for the shared showcase manager. */
    public static void init(Context context) {
        // Compared by reference with the application context, so calling init again from another
        // Activity of the same app changes nothing. Only a different application context replaces
        // the stored one and drops the cached manager, which the next getShowcaseManager call
        // rebuilds.
        if (INSTANCE.context != context.getApplicationContext()) {
            INSTANCE.context = context.getApplicationContext();
            INSTANCE.showcaseManager = null;
        }
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public static int getCardAnimationMode() {
        return cardAnimationMode;
    }

    public static int getEntranceAnimationMode() {
        return entranceAnimationMode;
    }

    public static int getIconAnimationMode() {
        return iconAnimationMode;
    }

    public static int getUpdateSwitch() {
        return updateSwitch;
    }

    /** Update reminders allowed per day. */
    public static int getMaxRemindCount() {
        return maxRemindCount;
    }

    public static int getRemindExpireDays() {
        return remindExpireDays;
    }

    /** 0: the update dialog; otherwise a notification. */
    public static int getRemindStyle() {
        return remindStyle;
    }

    public static int getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    public static int getSlidingOfferCount() {
        return slidingOfferCount;
    }

    public static int getShowcaseCacheTime() {
        return showcaseCacheTime;
    }

    /** The last showcase request, in epoch seconds; 0 if none. */
    public static long getShowcaseRequestTime(Context context) {
        return AppPreferences.getAdTime(context, "showcase_request");
    }

    public static void saveShowcaseRequestTime(Context context, long seconds) {
        AppPreferences.saveAdTime(context, "showcase_request", seconds);
    }

    public AdShowcaseManager getShowcaseManager() {
        // Built on first use from the context init stored and reused afterwards; if init never
        // ran, the manager is built with a null context.
        if (showcaseManager == null) {
            showcaseManager = new AdShowcaseManager(context);
        }
        return showcaseManager;
    }

    public int getShowcaseOfferSize() {
        return showcaseOfferSize;
    }
}
