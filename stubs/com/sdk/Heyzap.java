package com.sdk;

/**
 * Stand-in for the Heyzap ad network (a video and interstitial ad service, not rebuilt here).
 * It fetches and draws no ads: every ad is available, a shown ad counts as shown, and a video
 * shown counts as watched to the end.
 */
public class Heyzap {
	private static final Heyzap instance = new Heyzap();

	public static Heyzap getInstance() {
		return instance;
	}

	public boolean vedioAdisAvailable() {
		return true;
	}

	/** Shows or hides the banner; true when it is shown or hidden. */
	public boolean showBanner(boolean show) {
		return true;
	}

	/** Fetches an interstitial; true when one is ready. */
	public boolean fetchInterstitial() {
		return true;
	}

	/** True when an interstitial was shown. */
	public boolean showInterstitial() {
		return true;
	}

	/** True when a video was watched to the end. */
	public boolean showVideo() {
		return vedioAdisAvailable();
	}
}
