package com.du.appsadlib.ui;

import android.view.View;

import com.welledex.appsalib.adsinterface.AdsManagerInterface;

/**
 * Banner tap: reports a click on the offer the banner shows.
 */
final class AutoRefreshClickListener implements View.OnClickListener {

    final AutoRefreshAdView adView;

    AutoRefreshClickListener(AutoRefreshAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        if (adView.offer != null) {
            AdsManagerInterface.getAdsManagerInterface(adView.getContext())
                    .adsClickNotification(adView.offer.getAdPosition(), adView.offer.getPackageName());
        }
    }
}
