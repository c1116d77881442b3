/*
 * Displays the view's offer field, read at run time, through showOffer.
 */
package com.du.appsadlib.ui;

final class ShowOfferRunnable implements Runnable {
	final AutoRefreshAdView adView;

	ShowOfferRunnable(AutoRefreshAdView adView) {
		this.adView = adView;
	}

	@Override public final void run() {
		this.adView.showOffer(this.adView.offer, true);
	}
}
