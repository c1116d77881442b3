package com.welledex.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MvNativeAdBuild {
    private MvAdListener mAdListener;
    private int mAdPos;
    private MvInternalAdListener mInterAdListener;
    private boolean mIsCache;
    private int mOfferSize = 1;
    private int mOfferType = 102;
    private int mTotalPrice;
    private int placementID = -1;
    private boolean mIsSearchOffer = false;
    private String mSearchKey = "";
    private String strAdType = "";
    private int mGpOfferType = 0;
    private List<String> mPackageNames;
    private int mRequestOfferId = -1;

    public MvNativeAdBuild() {
    }

    public MvNativeAdBuild(MvNativeAdBuild adbuild) {
        this.copyBuild(adbuild);
    }

    private void copyBuild(MvNativeAdBuild adBuild) {
        this.mOfferSize = adBuild.getOfferSize();
        this.mOfferType = adBuild.getOfferType();
        this.mAdPos = adBuild.getAdsPosition();
        this.mPackageNames = new ArrayList();
        if(adBuild.getPackageNames() != null) {
            Iterator iterator = adBuild.getPackageNames().iterator();

            while(iterator.hasNext()) {
                String pkg = (String)iterator.next();
                this.mPackageNames.add(pkg);
            }
        }

        this.mAdListener = adBuild.getMvAdListener();
        this.mInterAdListener = adBuild.getMvInternalAdListener();
        this.mTotalPrice = adBuild.getTotalPrice();
        this.mIsCache = adBuild.getIsCache();
        this.mIsSearchOffer = adBuild.getIsSearchOffer();
        this.mSearchKey = adBuild.mSearchKey;
        this.mGpOfferType = adBuild.mGpOfferType;
        this.mRequestOfferId = adBuild.mRequestOfferId;
        this.placementID = adBuild.placementID;
    }

    public static MvNativeAdBuild createMvNativeAdBuild() {
        return new MvNativeAdBuild();
    }

    public static MvNativeAdBuild createMvNativeAdBuild(MvNativeAdBuild adBuild) {
        return new MvNativeAdBuild(adBuild);
    }

    public int getAdsPosition() {
        return this.mAdPos;
    }

    public int getGpOfferType() {
        return this.mGpOfferType;
    }

    public boolean getIsCache() {
        return this.mIsCache;
    }

    public boolean getIsSearchOffer() {
        return this.mIsSearchOffer;
    }

    public MvAdListener getMvAdListener() {
        return this.mAdListener;
    }

    public MvInternalAdListener getMvInternalAdListener() {
        return this.mInterAdListener;
    }

    public int getOfferSize() {
        return this.mOfferSize;
    }

    public int getOfferType() {
        return this.mOfferType;
    }

    public List<String> getPackageNames() {
        return this.mPackageNames;
    }

    public int getPlacementID() {
        return this.placementID;
    }

    public int getRequestID() {
        return this.mRequestOfferId;
    }

    public String getSearchKey() {
        return this.mSearchKey;
    }

    public String getStrAdType() {
        return this.strAdType;
    }

    public int getTotalPrice() {
        return this.mTotalPrice;
    }

    public MvNativeAdBuild setAdsPosition(int mAdPos) {
        this.mAdPos = mAdPos;
        return this;
    }

    public void setGpOffertype(int offerType) {
        this.mGpOfferType = offerType;
    }

    public MvNativeAdBuild setIsCache(boolean isCache) {
        this.mIsCache = isCache;
        return this;
    }

    public MvNativeAdBuild setIsSearchOffer(boolean isSearch) {
        this.mIsSearchOffer = isSearch;
        return this;
    }

    public MvNativeAdBuild setMvAdListener(MvAdListener adListener) {
        this.mAdListener = adListener;
        return this;
    }

    public MvNativeAdBuild setMvInternalAdListener(MvInternalAdListener interAdListener) {
        this.mInterAdListener = interAdListener;
        return this;
    }

    public MvNativeAdBuild setOfferSize(int mOfferSize) {
        this.mOfferSize = mOfferSize;
        return this;
    }

    public MvNativeAdBuild setOfferType(int mOfferType) {
        this.mOfferType = mOfferType;
        return this;
    }

    public MvNativeAdBuild setPackageNameList(List<String> pkgNames) {
        this.mPackageNames = pkgNames;
        return this;
    }

    public MvNativeAdBuild setPlacementID(int placementID) {
        this.placementID = placementID;
        return this;
    }

    public void setRequestID(int requestId) {
        this.mRequestOfferId = requestId;
    }

    public MvNativeAdBuild setSearchKeys(String key) {
        this.mSearchKey = key;
        return this;
    }

    public MvNativeAdBuild setStrAdType(String type) {
        this.strAdType = type;
        return this;
    }

    public MvNativeAdBuild setmTotalPrice(int mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
        return this;
    }
}
