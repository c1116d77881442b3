/*
 * Interface for the ad host: banner visibility, interstitial setup and display, and video ads,
 * each taking optional callbacks.
 */
package com.draveno.zombie;

import com.sdk.ADCb;

public interface IActivityRequestHandler {
	
	void showBannerAd(boolean show, ADCb... adCallbacks);
	void intializeInterstitial(ADCb... adCallbacks);
	void showInterstital(ADCb... adCallbacks);
	void showVideoAD(ADCb... adCallbacks);
}
