/*
 * Holds one offer as final fields set only by the constructor and read only through getters. The
 * two ints identify the offer and its ad position, and the strings give the package, the texts
 * shown and a local icon file. The test listener heads a result list with its first offer's
 * adPosition, so offers at 1006 with type 102 are logged as "1006/102:...".
 */
package com.welledex.ads;

/**
 * One offer as the host and the SDK's views see it.
 */
public class MvOfferInfo {
    private final int offerId;
    private final int adPosition;
    private final String packageName;
    private final String title;
    private final String description;
    private final String appIconPath;

    public MvOfferInfo(int offerId, int adPosition, String packageName, String title, String description, String appIconPath) {
        this.offerId = offerId;
        this.adPosition = adPosition;
        this.packageName = packageName;
        this.title = title;
        this.description = description;
        this.appIconPath = appIconPath;
    }

    public int getOfferId() {
        return offerId;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** A local image file. */
    public String getAppIconPath() {
        return appIconPath;
    }
}
