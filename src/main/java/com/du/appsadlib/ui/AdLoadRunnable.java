/*
 * One refresh step for AutoRefreshAdView. If the device may request an ad, it submits a
 * single-offer request whose results go to the view's listeners; otherwise it reschedules itself
 * on the view's main handler.
 */
package com.du.appsadlib.ui;

import com.welledex.ads.MvNativeAdBuild;
import com.welledex.appsalib.adsinterface.AdsManagerInterface;

import ads.AdPlacementResolver;
import ads.AdUtils;

final class AdLoadRunnable implements Runnable {
	final AutoRefreshAdView adView;

	AdLoadRunnable(AutoRefreshAdView adView) {
		this.adView = adView;
	}

	@Override public final void run() {
		// When a request is not allowed, the loop is kept alive only if auto refresh is on and the
		// interval is positive. The interval is in seconds, so 30 becomes a 30000 ms delay, and an
		// interval of 0 ends the loop here.
		if (!AdUtils.canRequestAd(adView.getContext())) {
			if (adView.autoRefresh && adView.refreshInterval > 0) {
				adView.mainHandler.postDelayed(adView.refreshRunnable, adView.refreshInterval * 1000);
			}
			return;
		}
		MvNativeAdBuild build =
				MvNativeAdBuild.createMvNativeAdBuild().setOfferType(102).setOfferSize(1)
					.setPlacementID(adView.placementId).setMvAdListener(adView.adListener)
					.setMvInternalAdListener(adView.internalListener);
		AdPlacementResolver.resolve(build);
		AdsManagerInterface.getAdsManagerInterface(adView.getContext()).asyncGetOffer(build);
	}
}
