/*
 * Static key-value helpers spread over three private preference files: "aps" holds the device id,
 * counters and raw timestamps, "apsad" holds ad times, counts and the host, and "apscomm" holds
 * general values. Every save opens an editor, puts one key and commits synchronously. Each getter
 * supplies its own default (0, an empty string, null or "nil"), and a save and its getter must use
 * the same file and key. It also joins device and offer fields into pipe-separated header strings.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.text.SimpleDateFormat;
import java.util.Date;

import ads.AdIdProvider;
import ads.AdOffer;
import ads.AppInfo;
import ads.DateUtil;
import ads.DeviceIdGenerator;

public final class AppPreferences {

	/**
	 * Volatile so that an id written by one thread inside the lock is seen by other threads
	 * without locking.
	 */
	private static volatile String cachedId = null;

	private static volatile String cachedToken = null;

	private static Object cacheLock = new Object();

	/**
	 * Formats the current time as year, month and day separated by spaces, then 24-hour time,
	 * using the default locale and time zone.
	 */
	public static String getCurrentTimeString() {
		String currentTime = "" + new SimpleDateFormat("yyyy MM dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));
		return currentTime;
	}

	// Loads the id from preferences; generates and stores it once if absent
	public static String getDeviceId(Context context) {
		if (cachedId == null || cachedId.isEmpty()) {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("aps", 0);
			cachedId = (sharedPreferences == null) ? "" : sharedPreferences
					.getString("c", "");
			if (cachedId == null || cachedId.isEmpty()) {
				// Checking again inside the lock stops two threads that both found no stored id
				// from each generating a different one. Only the first generates the id and stores
				// it under "c".
				synchronized (cacheLock) {
					if (cachedId == null || cachedId.isEmpty()) {
						cachedId = DeviceIdGenerator.generate(context);
						SharedPreferences sp = context.getSharedPreferences(
								"aps", 0);
						if (sp != null) {
							Editor ed = sp.edit();
							ed.putString("c", cachedId);
							ed.commit();
						}
					}
				}
			}
		}

		return cachedId;
	}

	public static String getDeviceIdText(Context context) {
		// The string concatenation turns a null id into the text "null".
		return "" + AdIdProvider.getInstance(context).getId();
	}

	/**
	 * With prefix "P", id "abc" and count 5, the result is "P|abc|5".
	 */
	public static String buildHeader(Context context, int recommendCount) {
		StringBuilder header = new StringBuilder();
		header.append(AppInfo.headerPrefix + "|");
		header.append("" + getDeviceIdText(context) + "|");
		header.append(String.valueOf(recommendCount));
		return header.toString();
	}

	/**
	 * Layout is prefix|id|extendedTag|1|size|extendString. The "1" field is fixed and size is
	 * written as decimal text.
	 */
	public static String buildExtendedHeader(Context context, int size,
			String extendString) {

		StringBuilder header = new StringBuilder();

		header.append(AppInfo.headerPrefix + "|");
		header.append("" + getDeviceIdText(context) + "|");

		header.append(AppInfo.extendedTag + "|");

		header.append("1|");
		header.append(size + "|");
		header.append(extendString);

		return header.toString();
	}

	public static long getEffectOfferCount(Context context) {
		long value = context.getSharedPreferences("aps", 0).getLong(
				"effect_offer_count", 0);
		return value;
	}

	public static String getEffectOfferDate(Context context) {
		String value = context.getSharedPreferences("aps", 0).getString(
				"effect_offer_date", null);
		return value;
	}

	/**
	 * Saving a count also stamps the current DateUtil date. getEffectOfferDate returns null until
	 * the first save.
	 */
	public static void saveEffectOfferCount(Context context, long count) {
		Editor ed = context.getSharedPreferences("aps", 0).edit();
		ed.putLong("effect_offer_count", count);

		String currentDate = DateUtil.getCurrentDate();
		ed.putString("effect_offer_date", currentDate);

		ed.commit();
	}

	/**
	 * Joins the three offer fields as offerId|sourceId|typeId.
	 */
	public static String buildRequestInfo(AdOffer adOffer) {
		StringBuilder info = new StringBuilder();
		info.append(adOffer.getOfferId() + "|");
		info.append(adOffer.getSourceId() + "|");
		info.append(adOffer.getTypeId());
		return info.toString();
	}

	public static void saveAdString(Context ctx, String key, String value) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		Editor ed = sr.edit();
		ed.putString(key, value);
		ed.commit();
	}

	public static String getAdString(Context ctx, String key) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		String value = sr.getString(key, "");
		return value;
	}

	/**
	 * The key gets the suffix "Time", so key "x" is stored as "xTime". A null context is ignored,
	 * and value must be non-null because putLong unboxes it.
	 */
	public static void saveAdTime(Context ctx, String key, Long value) {
		if (ctx == null)
			return;
		Editor ed = ctx.getSharedPreferences("apsad", 0).edit();
		ed.putLong(key + "Time", value);
		ed.commit();
	}

	/**
	 * Returns 0 for a null context or when nothing was saved under key + "Time".
	 */
	public static long getAdTime(Context ctx, String key) {
		if (ctx == null)
			return 0;
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		long time = sr.getLong(key + "Time", 0);
		return time;
	}

	public static void saveQueryJsonTime(Context ctx, Long t) {
		Editor ed = ctx.getSharedPreferences("apsad", 0).edit();
		ed.putLong("QueryJsonTime", t);
		ed.commit();
	}

	public static long getQueryJsonTime(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		long time = sr.getLong("QueryJsonTime", 0);
		return time;
	}

	public static void saveHostUrl(Context ctx, String hostUrl) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		Editor ed = sr.edit();
		ed.putString("HostUrl", hostUrl);
		ed.commit();
	}

	/**
	 * Returns null when unset, unlike getAdString, which returns an empty string.
	 */
	public static String getHostUrl(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		String hostUrl = sr.getString("HostUrl", null);
		return hostUrl;
	}

	/**
	 * Each ad id has its own key, so adId 7 is stored as "ads_show_count_7". It reads 0 until
	 * saved.
	 */
	public static void saveAdShowCount(Context ctx, int count, int adId) {
		Editor ed = ctx.getSharedPreferences("apsad", 0).edit();
		ed.putInt("ads_show_count_" + adId, count);
		ed.commit();
	}

	public static int getAdShowCount(Context ctx, int adId) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		int count = sr.getInt("ads_show_count_" + adId, 0);
		return count;
	}

	public static void saveOfferCountUnWifi(Context ctx, int offerCount) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		Editor ed = sr.edit();
		ed.putInt("offer_count_un_wifi", offerCount);
		ed.commit();
	}

	public static int getOfferCountUnWifi(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("apsad", 0);
		int result = sr.getInt("offer_count_un_wifi", 0);
		return result;
	}

	/**
	 * Stores a long in "apscomm". Read it back with getCommLong, which autoboxes getLong and so
	 * never returns null.
	 */
	public static void saveCommString(Context ctx, String key, Long value) {
		Editor ed = ctx.getSharedPreferences("apscomm", 0).edit();
		ed.putLong(key, value);
		ed.commit();
	}

	public static Long getCommLong(Context ctx, String key) {
		SharedPreferences sr = ctx.getSharedPreferences("apscomm", 0);
		Long value = sr.getLong(key, 0);
		return value;
	}

	public static void saveCommInt(Context ctx, String key, int value) {
		Editor ed = ctx.getSharedPreferences("apscomm", 0).edit();
		ed.putInt(key, value);
		ed.commit();
	}

	public static int getCommInt(Context ctx, String key) {
		SharedPreferences sr = ctx.getSharedPreferences("apscomm", 0);
		int value = sr.getInt(key, 0);
		return value;
	}

	/**
	 * The rlqt, istt and wftst pairs each store one raw long in "aps" under the key of the same
	 * name, and read 0 if never saved.
	 */
	public static void saveRlqt(Context ctx, long input) {
		Editor ed = ctx.getSharedPreferences("aps", 0).edit();
		ed.putLong("rlqt", input);
		ed.commit();
	}

	public static long getRlqt(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("aps", 0);
		long result = sr.getLong("rlqt", 0);
		return result;
	}
	
	public static void saveIstt(Context ctx, long input) {
		Editor ed = ctx.getSharedPreferences("aps", 0).edit();
		ed.putLong("istt", input);
		ed.commit();
	}

	public static long getIstt(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("aps", 0);
		long result = sr.getLong("istt", 0);
		return result;
	}
	
	public static void saveWftst(Context ctx, long input) {
		Editor ed = ctx.getSharedPreferences("aps", 0).edit();
		ed.putLong("wftst", input);
		ed.commit();
	}

	public static long getWftst(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("aps", 0);
		long result = sr.getLong("wftst", 0);
		return result;
	}

	// Stored in seconds
	public static void saveAppAdLastDate(Context ctx) {
		Editor ed = ctx.getSharedPreferences("aps", 0).edit();
		ed.putLong("appad_lastdate", System.currentTimeMillis() / 1000);
		ed.commit();
	}

	/**
	 * The value is in seconds, so compare it with currentTimeMillis() / 1000, not with raw
	 * milliseconds. It reads 0 before the first save.
	 */
	public static long getAppAdLastDate(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("aps", 0);
		long result = sr.getLong("appad_lastdate", 0);
		return result;
	}

	public static void saveCpuInfo(Context ctx, String input) {
		SharedPreferences sr = ctx.getSharedPreferences("aps", 0);
		if (sr != null) {
			Editor ed = sr.edit();
			ed.putString("cpu_info", input);
			ed.commit();
		}
	}

	/**
	 * Returns an empty string when the preferences object is null or the key is unset.
	 */
	public static String getCpuInfo(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("aps", 0);
		if (sr == null)
			return "";
		else {
			String result = sr.getString("cpu_info", "");
			return result;
		}
	}

	public static void saveGdem(Context ctx, String gdem) {
		Editor ed = ctx.getSharedPreferences("apscomm", 0).edit();
		ed.putString("gdem", gdem);
		ed.commit();
	}

	/**
	 * Returns the literal "nil" when nothing is stored, unlike getUsrLibrary, which returns an
	 * empty string.
	 */
	public static String getGdem(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("apscomm", 0);
		String result = sr.getString("gdem", "nil");
		return result;
	}

	public static void saveUsrLibrary(Context ctx, String usrlibrary) {
		Editor ed = ctx.getSharedPreferences("apscomm", 0).edit();
		ed.putString("usr_library", usrlibrary);
		ed.commit();
	}

	public static String getUsrLibrary(Context ctx) {
		SharedPreferences sr = ctx.getSharedPreferences("apscomm", 0);
		String result = sr.getString("usr_library", "");
		return result;
	}

}
