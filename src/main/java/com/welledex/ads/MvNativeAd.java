package com.welledex.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.du.appsadlib.ui.AutoRefreshAdView;
import com.du.appsadlib.ui.FreeCountView;
import com.welledex.appsalib.adsinterface.AdsManagerInterface;

import java.util.List;

import ads.AdManager;

public class MvNativeAd {
    public static final int GET_OFFER_RESOURCE_ONLY = 102;
    public static final int GET_OFFER_RESOURCE_READY = 101;
    private Context mContext;
    private AdsManagerInterface mAdsManagerInterface;
    private MvAdListener mApAdListener;
    private MvInternalAdListener mvInterAdListener;
    private MvHotKeyListener mvHotKeyListener;
    private MvAdDisplay mAdDisplay = null;

    public void setInternalApAdListener(MvInternalAdListener listener) {
        this.mvInterAdListener = listener;
    }

    public void adsClick(int type, String packageName) {
        this.mAdsManagerInterface.adsClickNotification(type, packageName);
    }

    public void adsShow(int type, int offerType, String packageName) {
        this.mAdsManagerInterface.adsShowNotification(type, offerType, packageName);
    }

    public void adsShow(int type, String packageName) {
        this.mAdsManagerInterface.adsShowNotification(type, packageName);
    }

    public void closeNativeAd() {
        if(this.mAdDisplay != null) {
            this.mAdDisplay.finishAdDisplay();
        }

    }

    public View createBannerView(MvInternalAdListener callback, int appsId) {
        AutoRefreshAdView autoRefreshAdView = new AutoRefreshAdView(this.mContext, callback);
        FreeCountView freeCountView = new FreeCountView(this.mContext);
        autoRefreshAdView.setPlacementId(appsId);
        autoRefreshAdView.attachContentView(freeCountView, -1);
        autoRefreshAdView.startRefresh();
        return autoRefreshAdView;
    }

    public void getHotKeys(String string) throws Exception {
        if(this.mvHotKeyListener == null) {
            throw new Exception("HostKey Listener is null");
        } else {
            this.mAdsManagerInterface.asyncGetHotKey(string, this.mvHotKeyListener);
        }
    }

    public void getMoboAdsData(int offerSize, int offerType) throws Exception {
        if(this.mApAdListener == null) {
            throw new Exception("listener is null");
        } else {
            MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(offerType).setOfferSize(offerSize).setAdsPosition(1006).setMvAdListener(this.mApAdListener).setMvInternalAdListener(this.mvInterAdListener);
            this.mAdsManagerInterface.asyncGetOffer(mAd);
        }
    }

    public void getMoboAdsDataByPackageNames(int offsetType, List<String> packageNameList) {
        if(packageNameList != null && !packageNameList.isEmpty()) {
            MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(offsetType).setOfferSize(packageNameList.size()).setAdsPosition(7000).setMvAdListener(this.mApAdListener).setPackageNameList(packageNameList).setMvInternalAdListener(this.mvInterAdListener);
            this.mAdsManagerInterface.asyncGetOffer(mAd);
        } else if(this.mApAdListener != null) {
            this.mApAdListener.onError(AdError.PACKAGENAMES_NULL);
        }

    }

    public void getMoboAdsDataBySearchKey(String searchKey) {
        if(TextUtils.isEmpty(searchKey)) {
            if(this.mApAdListener != null) {
                this.mApAdListener.onError(AdError.PACKAGENAMES_NULL);
            }
        } else {
            MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(GET_OFFER_RESOURCE_ONLY).setAdsPosition(67).setOfferSize(20).setMvAdListener(this.mApAdListener).setIsSearchOffer(true).setSearchKeys(searchKey).setMvInternalAdListener(this.mvInterAdListener);
            this.mAdsManagerInterface.asyncGetOffer(mAd);
        }
    }

    public void getSpecifiedMboAdsData(int offerSize, int adsPos) throws Exception {
        if(this.mApAdListener == null) {
            throw new Exception("listener is null");
        } else {
            MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(102).setOfferSize(offerSize).setAdsPosition(adsPos).setMvAdListener(this.mApAdListener).setMvInternalAdListener(this.mvInterAdListener);
            this.mAdsManagerInterface.asyncGetOffer(mAd);
        }
    }

    public void getSpecifiedMboAdsDataByPrice(int price) throws Exception {
        if(this.mApAdListener != null && this.mvInterAdListener != null) {
            MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(102).setOfferSize(100).setAdsPosition(1999).setMvAdListener(this.mApAdListener).setmTotalPrice(price).setMvInternalAdListener(this.mvInterAdListener);
            this.mAdsManagerInterface.asyncGetOffer(mAd);
        } else {
            throw new Exception("listener is null");
        }
    }

    public void setApAdListener(MvAdListener mvAdListener) {
        this.mApAdListener = mvAdListener;
    }

    public void setHotKeyListerner(MvHotKeyListener listener) {
        this.mvHotKeyListener = listener;
    }

    public void showAdByUIType(int offerType) {
        AdManager.showAd(this.mContext, offerType);
    }

    public void showDeskTopIconAd(int type) {
        MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(type).setOfferSize(1).setAdsPosition(1011).setMvInternalAdListener(this.mvInterAdListener);
        AdManager.showNativeAd(this.mContext, mAd);
    }

    public void showDrawerAd(int type, boolean isAnimation) {
        this.getMvAdDisplay().showDrawer(type, isAnimation);
    }

    public void showFloadingAd(int type) {
        MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(type).setOfferSize(1).setAdsPosition(1010).setMvInternalAdListener(this.mvInterAdListener);
        AdManager.showNativeAd(this.mContext, mAd);
    }

    public void showInterstitial(int type) {
        MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(type).setOfferSize(1).setAdsPosition(1008).setMvInternalAdListener(this.mvInterAdListener);
        AdManager.showNativeAd(this.mContext, mAd);
    }

    public void showWelledexAds(MvNativeAdBuild adBuild) {
        if(adBuild.getMvInternalAdListener() == null && this.mvInterAdListener != null) {
            adBuild.setMvInternalAdListener(this.mvInterAdListener);
        }

        if(adBuild.getOfferSize() == 0) {
            throw new RuntimeException("get offer size is 0");
        } else {
            this.mAdsManagerInterface.showWelledexAds(this.mContext, adBuild);
        }
    }

    public void showNotificationAd(int type) {
        MvNativeAdBuild mAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(type).setOfferSize(1).setAdsPosition(1009).setMvInternalAdListener(this.mvInterAdListener);
        AdManager.showNativeAd(this.mContext, mAd);
    }

    public MvNativeAd(Context context) {
        this.mContext = context;
        this.mAdsManagerInterface = AdsManagerInterface.getAdsManagerInterface(context);
    }

    public static void autoStartAdType(Context context, int adType) {
        AdsManagerInterface.autoStartAdType(context, adType, null);
    }

    private MvAdDisplay getMvAdDisplay() {
        if(this.mAdDisplay == null) {
            this.mAdDisplay = AdsManagerInterface.createMvDisplay();
            this.mAdDisplay.initAdDisplay(this.mContext);
        }

        return this.mAdDisplay;
    }


    public static void nativeAdInit(Context context) {
        AdsManagerInterface.nativeAdInit(context);
    }



}
