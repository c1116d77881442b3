package com.du.appsadlib.ui;

/** Events AdShowcaseManager passes to its showcase. */
public interface ShowcaseListener {
    void onOffersLoaded();

    void onOfferInstalled(String packageName);

    void onOfferStateChanged(String packageName, int state);

    void onOfferProgressChanged(String packageName, int progress);
}
