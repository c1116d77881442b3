package com.welledex.appsalib.adsinterface;

import android.content.Context;

import com.welledex.ads.MvAdDisplay;
import com.welledex.ads.MvHotKeyListener;
import com.welledex.ads.MvNativeAdBuild;

import ads.AdManager;
import ads.AdOffer;
import ads.AdsBusinessManager;

/**
 * Stand-in for the ad engine's facade, over the stand-in core (AdsBusinessManager, AdManager).
 * Offer requests, shows and clicks go to the core; the hot-key service is not rebuilt, so a
 * hot-key request gets no answer.
 */
public final class AdsManagerInterface {
    private static AdsManagerInterface instance;
    private final AdsBusinessManager manager;

    private AdsManagerInterface(AdsBusinessManager manager) {
        this.manager = manager;
    }

    /** The first call for an application also initialises the core. */
    public static synchronized AdsManagerInterface getAdsManagerInterface(Context context) {
        if (instance == null || instance.manager != AdsBusinessManager.getInstance(context)) {
            AdManager.getInstance().init(context);
            instance = new AdsManagerInterface(AdsBusinessManager.getInstance(context));
        }
        return instance;
    }

    public void asyncGetOffer(MvNativeAdBuild build) {
        manager.requestOffers(build);
    }

    public AdOffer getAppInfoOv(String fileName, int requestId) {
        return manager.getAppInfoOv(fileName, requestId);
    }

    public void adsShowNotification(int offerId, int adPosition, String packageName) {
        manager.onShow(packageName);
    }

    public void adsShowNotification(int adPosition, String packageName) {
        manager.onShow(packageName);
    }

    public void adsClickNotification(int adPosition, String packageName) {
        manager.onClick(packageName);
    }

    public void asyncGetHotKey(String key, MvHotKeyListener listener) {
    }

    public void showWelledexAds(Context context, MvNativeAdBuild build) {
        AdManager.showNativeAd(context, build);
    }

    /** Shows the ad type once; the third argument is not used. */
    public static void autoStartAdType(Context context, int adType, Object unused) {
        AdManager.showAd(context, adType);
    }

    public static MvAdDisplay createMvDisplay() {
        return new MvAdDisplay();
    }

    public static void nativeAdInit(Context context) {
        getAdsManagerInterface(context);
    }
}
