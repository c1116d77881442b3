/*
 * Static helpers that store ints and strings in the private (mode 0) "AdsBusiness-data"
 * preferences file. Each save commits synchronously.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class AdsPreferences {

	public static void saveAdsInt(Context ctx, String key, int value) {
		// The file is reopened on every call, and commit blocks until the value is written.
		Editor ed = ctx.getSharedPreferences("AdsBusiness-data", 0).edit();
		ed.putInt(key, value);
		ed.commit();
	}

	public static int getAdsInt(Context ctx, String key,int defValue) {
		SharedPreferences sr = ctx.getSharedPreferences("AdsBusiness-data", 0);
		int result = sr.getInt(key,defValue);
		return result;
	}

	public static void saveAdsString(Context ctx, String key, String value) {
		Editor ed = ctx.getSharedPreferences("AdsBusiness-data", 0).edit();
		ed.putString(key, value);
		ed.commit();
	}

	/**
	 * A missing key reads back as an empty string. getAdsInt instead returns the caller's
	 * defValue.
	 */
	public static String getAdsString(Context ctx, String key) {
		SharedPreferences sr = ctx.getSharedPreferences("AdsBusiness-data", 0);
		String result = sr.getString(key, "");
		return result;
	}
	

}
