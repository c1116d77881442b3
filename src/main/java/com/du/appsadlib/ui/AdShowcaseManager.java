/*
 * Loads a batch of showcase offers from the ads manager, keeps them deduplicated by package name,
 * and forwards download state, progress and install events to one ShowcaseListener. requestOffers
 * clears the list, stores the request time and submits an async request whose results come back to
 * getOfferResult on this object. When a result holds four or more distinct offers, a launcher
 * shortcut with a 2x2 icon collage is added once and recorded in preferences. The listener hears
 * that offers loaded after a result only when setRefreshPending was called first, and after any
 * request error.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.welledex.ads.AdError;
import com.welledex.ads.MvAdListener;
import com.welledex.ads.MvInternalAdListener;
import com.welledex.ads.MvNativeAdBuild;
import com.welledex.ads.MvOfferInfo;
import com.welledex.appsalib.adsinterface.AdsManagerInterface;
import com.utils.AppPreferences;
import com.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import ads.AdConfig;

public final class AdShowcaseManager implements MvAdListener, MvInternalAdListener {

	private ArrayList<MvOfferInfo> offers = new ArrayList<>();
	private Context context = null;
	private ShowcaseListener listener = null;
	private int offerSize = 8;
	private boolean refreshPending = false;

	public AdShowcaseManager(Context context) {
		this.context = context;
	}

	/**
	 * This is a linear scan of the current list, so building a list of n offers takes O(n²)
	 * comparisons. TextUtils.equals treats two null package names as equal, so at most one offer
	 * without a package name is kept.
	 */
	private boolean hasSamePackage(MvOfferInfo offer) {
		boolean found = false;
		for (int i = 0; i < offers.size(); i++) {
			if (TextUtils.equals(offers.get(i).getPackageName(), offer.getPackageName())) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * inSampleSize 4 decodes at a quarter of the width and height, so a 512x512 file becomes
	 * 128x128. decodeFile returns null when the file is missing or is not an image, and callers
	 * treat null as "skip this offer".
	 */
	private Bitmap loadIcon(int index) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		return BitmapFactory.decodeFile(offers.get(index).getAppIconPath(), options);
	}

	// Draws up to four offer icons as a 2x2 grid on a rounded white background.
	private Bitmap createStackedIcon() {
		// The first offer whose icon decodes becomes the top-left tile. If no icon decodes, no
		// collage is made and null is returned.
		Bitmap defaultIcon = loadIcon(0);
		int startIndex = 0;
		for (int i = 0; i < offers.size(); i++) {
			defaultIcon = loadIcon(i);
			if (defaultIcon != null) {
				startIndex = i;
				break;
			}
		}
		if (defaultIcon == null) {
			return null;
		}
		// The canvas side is the system launcher icon size, raised to the first icon's height if
		// that is larger.
		int appSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
		if (appSize < defaultIcon.getHeight()) {
			appSize = defaultIcon.getHeight();
		}
		Bitmap composite = Bitmap.createBitmap(appSize, appSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(composite);
		Paint paint = new Paint();
		final Rect background = new Rect(0, 0, appSize, appSize);
		final RectF backgroundF = new RectF(background);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 255, 255, 255);
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(backgroundF, 8, 8, paint);
		// Tiles follow 8 + tile + 8 + tile + 8 = side, so a 48 px side gives (48 - 24) / 2 = 12 px
		// tiles. The top-left tile sits at (8, 8), top-right at x 28, bottom-left at y 28 and
		// bottom-right at (28, 28). The division is done on ints, so a 49 px side also gives 12 px
		// tiles.
		float iconSize = (appSize - 24) / 2;
		int padding = 4;
		final RectF rectF = new RectF(padding * 2, padding * 2, iconSize + padding * 2, iconSize + padding * 2);
		final Rect rect = new Rect(0, 0, defaultIcon.getWidth(), defaultIcon.getHeight());
		paint.setFilterBitmap(true);
		canvas.drawBitmap(defaultIcon, rect, rectF, paint);
		int count = 1;
		// Later offers fill the other three slots in the order top-right, bottom-left,
		// bottom-right. An icon that fails to decode does not use up a slot, and the loop stops
		// once four tiles are drawn.
		for (int i = startIndex + 1; i < offers.size(); i++) {
			if (count >= 4) {
				break;
			}
			Bitmap icon = loadIcon(i);
			if (icon == null) {
				continue;
			}
			count++;
			float x = padding * 2;
			float y = padding * 2;
			if (count == 2) { // right top
				x = iconSize + padding * 4;
			} else if (count == 3) { // left bottom
				y = iconSize + padding * 4;
			} else {// right bottom
				x = iconSize + padding * 4;
				y = iconSize + padding * 4;
			}
			final RectF rectF1 = new RectF(x, y, x + iconSize, y + iconSize);
			final Rect rect1 = new Rect(0, 0, icon.getWidth(), icon.getHeight());
			canvas.drawBitmap(icon, rect1, rectF1, paint);
		}
		return composite;
	}

	public final ArrayList<MvOfferInfo> getOffers() {
		return offers;
	}

	/**
	 * Clearing first means getOffers returns an empty list until the next result arrives. The
	 * saved time, in seconds, is the value that ShowcaseView.attach compares with its cache time.
	 */
	public final void requestOffers(int size) {
		this.offerSize = size;
		if (offers != null) {
			offers.clear();
		}
		long now = System.currentTimeMillis() / 1000;
		AdConfig.saveShowcaseRequestTime(context, now);
		MvNativeAdBuild build = MvNativeAdBuild
				.createMvNativeAdBuild().setOfferType(102)
				.setAdsPosition(740001)
				.setOfferSize(size).setMvAdListener(this).setMvInternalAdListener(this);
		AdsManagerInterface.getAdsManagerInterface(context).asyncGetOffer(build);
	}

	public final void setListener(ShowcaseListener listener) {
		this.listener = listener;
	}

	public final void setRefreshPending() {
		refreshPending = true;
	}

	/**
	 * An empty or null result leaves both the previous list and the pending flag untouched.
	 * Otherwise the list is rebuilt from scratch, dropping null entries and any offer whose
	 * package is already listed; five offers with one repeated package give four entries.
	 */
	@Override public final void getOfferResult(int i, List<MvOfferInfo> list) {
		if (list != null && list.size() > 0) {
			int size = list.size();
			if (offers == null) {
				offers = new ArrayList<>();
			}
			LogUtils.info("AdShowcaseManager","getOfferResult 740001 count = " + list.size());
			offers.clear();
			for (int ii = 0; ii < size; ii++) {
				MvOfferInfo o = list.get(ii);
				if (o != null) {
					if (!hasSamePackage(o)) {
						offers.add(o);
					}
				}
			}
			// The preference works as a once-only flag. It is written only when addShortcut
			// reports success, so a failed attempt is retried on the next result with at least
			// four offers.
			if (offers.size() >= 4 && AppPreferences.getAdTime(context, "ads_create_showcasedi") == 0L) {
				Intent intent = new Intent();
				intent.setClass(context, ProxyActivity.class);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setPackage(context.getPackageName());
				intent.putExtra("adstype", 740001);
				if (!NotificationHelper.addShortcut(context, "Hot Games", createStackedIcon(), intent)) {
					LogUtils.info("AdShowcaseManager","createShowcaseDesktopIcon: 740001; error");
				} else {
					AppPreferences.saveAdTime(context, "ads_create_showcasedi", Long.valueOf(1L));
				}
			}
			// The flag is cleared after every non-empty result, so only the first result after
			// setRefreshPending reaches the listener this way.
			if (refreshPending && listener != null) {
				listener.onOffersLoaded();
			}
			refreshPending = false;
		}
	}

	@Override public final void onAdClick() {
		LogUtils.debug("AdShowcaseManager","onAdClick");
	}

	@Override public final void onAdClose() {
		LogUtils.debug("AdShowcaseManager","onAdClose");
	}

	@Override public final void onAdError(AdError adError) {
		LogUtils.debug("AdShowcaseManager","onAdError");
	}

	@Override public final void onAdShowSuccess() {
		LogUtils.debug("AdShowcaseManager","onAdShowSuccess");
	}

	/**
	 * Unlike a result, an error notifies the listener whether or not a refresh is pending, and
	 * refreshPending is left set.
	 */
	@Override public final void onError(AdError adError) {
		LogUtils.info("AdShowcaseManager","get offer onError 740001 error = " + adError.getErrorMsg());
		if (listener != null) {
			listener.onOffersLoaded();
		}
	}

	/**
	 * These three download callbacks are forwarded only while a listener is set and are dropped
	 * otherwise. Request ids are not passed on.
	 */
	@Override public final void onInstall(String packageName, int requestId) {
		if (listener != null) {
			listener.onOfferInstalled(packageName);
		}
	}

	@Override public final void onProgressChanged(String fileName, int progress, int requestId) {
		if (listener != null) {
			listener.onOfferProgressChanged(fileName, progress);
		}
	}

	@Override public final void onStateChanged(String fileName, int state, int requestId) {
		if (listener != null) {
			listener.onOfferStateChanged(fileName, state);
		}
	}
}
