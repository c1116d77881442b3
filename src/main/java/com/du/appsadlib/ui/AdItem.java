package com.du.appsadlib.ui;

import com.welledex.ads.MvOfferInfo;

/**
 * One queued floating ad. The field names do not match what they hold (see
 * FloatAdManager.enqueue): retryCount is the offer type, loading "from an ad click", shown "needs
 * install", status the position, view the owning manager.
 */
final class AdItem {
    final AdHolder holder;
    int retryCount;
    boolean loading;
    MvOfferInfo offerInfo;
    boolean shown;
    /** Seconds the ad stays up; 0 keeps it until it is closed or replaced. */
    long lastTime = 0;
    int status;
    FloatAdManager view;

    AdItem(AdHolder holder) {
        this.holder = holder;
    }
}
