/*
 * Static bridge between the game's store and ad screens, the SDK ad handler and the player
 * profile. A free gem or cash claim waits until its cooldown time has passed. It is then either
 * granted at once or turned into a video ad request. Paid packs build a product id from an index
 * and the language. buy either grants the pack through buyOk or passes it to myiap. buyOk turns
 * the id back into a level and adds the matching DataUI amount to the profile. The static flags
 * isAd and adFree decide whether any ad is shown, and isGetFreeGem tells videoAdOk which reward to
 * grant.
 */
package com.draveno.zombie;

import com.sdk.ADCb;
import com.sdk.SDKManager;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.DataUI;

import java.util.ArrayList;

public class Doodle {
	public static MyIap myiap;
	public static boolean hasMoreGame = false;
	public static boolean isAd = true;
	public static boolean isFreeVersion = true;
	public static boolean isT = true;
	public static boolean isCurStageHasAd;

	public static boolean isFullScreenShowing() {
		return false;
	}

	public static void freeGem() {
		// Nothing happens until the clock reaches gemFreeTime. videoAdOk moves that time forward
		// by freeTakeInterval after each grant.
		if(System.currentTimeMillis()>=DataProfile.gemFreeTime){
			isGetFreeGem = true;
			// isForIosCheck always returns false, so only the count decides. If freeCanTakeTimes
			// is 3, the first three claims are granted and counted, and later claims request a
			// video ad instead.
			if (!isForIosCheck()
					&&DataProfile.freeTakeTimes >= DataProfile.freeCanTakeTimes ) {
				showVideoAD();
			}else {
				DataProfile.freeTakeTimes += 1;
				videoAdOk();
			}
		}
	}

	public static void freeMoney() {
		if(System.currentTimeMillis()>=DataProfile.cashFreeTime){
			// Clearing the flag makes videoAdOk grant cash and restart cashFreeTime instead of the
			// gem cooldown.
			isGetFreeGem = false;
			if (!isForIosCheck()
					&&DataProfile.freeTakeTimes >= DataProfile.freeCanTakeTimes ) {
				showVideoAD();
			}else {
				DataProfile.freeTakeTimes += 1;
				videoAdOk();
			}	
		}

	
		
	}

	/**
	 * Grants index 0 of the reward named by isGetFreeGem and restarts that reward's cooldown.
	 * Index 0 becomes level 0 in buyOk, so a free grant never calls setAdFree.
	 */
	public static void videoAdOk() {
		if(isGetFreeGem){
			DataProfile.gemFreeTime = System.currentTimeMillis()+DataProfile.freeTakeInterval;
			buyGemOK(0);
		}else{
			DataProfile.cashFreeTime = System.currentTimeMillis()+DataProfile.freeTakeInterval;
			buyMoneyOk(0);
		}
	}

	public static void buyGem(int index) {
		// The index is 0-based and the product id is 1-based. Index 1 gives "gem_2", or
		// "gem_2_eng" when LANGUAGE is "en".
		String s = "gem_" + (index + 1);
		if (UI_Str.LANGUAGE.equals("en"))
			s += "_eng";
		buy(s);
	}
	public static void buyGemOK(int index) {
		String s = "gem_" + (index + 1);
		if (UI_Str.LANGUAGE.equals("en"))
			s += "_eng";
		buyOk(s);
	}

	public static void buyMoney(int index) {
		String s = "money_" + (index + 1);
		if (UI_Str.LANGUAGE.equals("en"))
			s += "_eng";
		buy(s);
	}
	public static void buyMoneyOk(int index) {
		String s = "money_" + (index + 1);
		if (UI_Str.LANGUAGE.equals("en"))
			s += "_eng";
		buyOk(s);
	}

	/**
	 * With isT set, the pack is granted at once and the store is skipped. Otherwise myiap must be
	 * assigned, or this line throws.
	 */
	public static void buy(String id) {
		if (isT) {
			buyOk(id);
		} else
			myiap.buy(id);
	}

	public static void buyOk(String id) {
		
		// The suffix is removed before parsing, so "money_3_eng" becomes "money_3" and then level
		// 2. A malformed id throws NumberFormatException.
		id = id.replaceAll("_eng", "");

		// Product ids end in a 1-based level, e.g. "gem_2"
		int lev = Integer.parseInt(id.substring(id.indexOf("_") + 1)) - 1;
		// Only packs above the first (level 1 and up) turn off ads. The first pack and all free
		// rewards leave ads on.
		if (lev > 0) {
			setAdFree();
		}

		// The negated DataUI amount is passed to the reduce method, so the amount is added to the
		// balance. lev must be a valid index into the money or gem array.
		if (id.contains("money_")) {
			DataProfile.getProfile().reduceAndSaveMoney(-DataUI.getInstance().money[lev]);
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY_AMMO);
		} else {
			DataProfile.getProfile().reduceAndSaveGem(-DataUI.getInstance().gem[lev]);
			DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUY_AMMO);
		}
	}


	public static ArrayList<String> orders = new ArrayList<String>();

	public static void doBilling(int id) {

	}

	/**
	 * In-memory flag read by the banner, video and interstitial methods. setAdFree also records it
	 * in the profile.
	 */
	public static boolean adFree = false;

	public static void setAdFree() {
		adFree = true;
		DataProfile.getProfile().setAdFree();
	}

	public static long HideADTime = 0;


	/**
	 * Written by freeGem and freeMoney before any grant, and read by videoAdOk to choose gem or
	 * cash.
	 */
	public static boolean isGetFreeGem;

	public static void showToast(final String str) {
	}

	public static void showFeatureView(final int i, final int j, final int k,
			final int l) {
	}
	public static void closeFeatureView(){
	}
	public static void closeFullScreen(){
	}

	public static void showMoreGame() {
	}
	public static boolean isForIosCheck() {
		return false;
	}

	/**
	 * A banner is shown only when ads are on, a handler exists and the player is not ad-free. For
	 * ad-free players the banner is hidden instead.
	 */
	public static void showBanner() {
		if(isAd){
			if(SDKManager.getInstance().adHandler!=null){
				if (adFree) {
					SDKManager.getInstance().adHandler.showBannerAd(false);
				} else {
					if (isCanshowAd()) {
						SDKManager.getInstance().adHandler.showBannerAd(true);
					}
				}
			}
		}
	}

	/**
	 * Both branches hide the banner, so adFree does not change the result.
	 */
	public static void hideBanner() {
		if(isAd){
			if(SDKManager.getInstance().adHandler!=null){
				if (adFree) {
					SDKManager.getInstance().adHandler.showBannerAd(false);
				} else {
					SDKManager.getInstance().adHandler.showBannerAd(false);
				}
			}
		}
	}
	public static boolean isCanshowAd(){
		return true;
	}
	public static void showVideoAD(){
		// isCanshowAd always returns true, so the handler is always asked for the video. Any
		// exception is swallowed, and no reward is granted in that case.
		if(isAd&&!adFree){
			if(SDKManager.getInstance().adHandler!=null){
				try{
					if (isCanshowAd()) {
						SDKManager.getInstance().adHandler.showVideoAD();
					} else {
						videoAdOk();
					}
				}catch(Exception e){
					
				}
			}
		}
	}
	/**
	 * The optional callbacks go unchanged to the interstitial call. Exceptions are printed rather
	 * than thrown.
	 */
	public static void showPop(final ADCb... adcallback) {
		if(isAd&&!adFree){
			if(SDKManager.getInstance().adHandler!=null){
				try{
					if (isCanshowAd()) {
						SDKManager.getInstance().adHandler.showInterstital(adcallback);
					} else {
					}
				}catch(Exception e){
					System.out.println("eee "+e.toString());
				}
			}
		}
		
	}
	private static boolean badPhone = false;

	public static class BillingResult {
		private boolean adFree;
		private int increment;
		private boolean billingFinished = false;

		public void setResult(int result, boolean adFree) {
			
		}
	}

	/**
	 * Grants the product through buyOk and returns true. A malformed id throws from the parse
	 * before anything returns.
	 */
	public static boolean checkTransaction(String str) {
		buyOk(str);
		return true;
	}

	public static boolean getBad() {
		return badPhone;
	}

	public static void badCheck() {
	}
}
