/*
 * Shows the oldest queued floating ad. Under FloatAdManager.lock it removes the head item and
 * replaces the queue state's window manager with a new one. It then builds the ad view and the
 * overlay window parameters from the item, shows the view for the item's duration and reports the
 * show to the ads manager. When the queue is empty, the run does nothing.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.welledex.appsalib.adsinterface.AdsManagerInterface;
import com.utils.LogUtils;

import ads.AdConstants;
import ads.DataReportKit;

final class FloatAdRunnable implements Runnable {

	final FloatAdManager manager;

	FloatAdRunnable(FloatAdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		synchronized (FloatAdManager.lock) {
			if (manager.getQueue().ads.size() > 0) {
				AdItem adItem = manager.getQueue().ads.get(0);
				manager.getQueue().ads.remove(0);
				FloatState state = manager.getQueue().state;
				// Any window left by the previous run is removed before the new manager is
				// created, so along this path a queue state holds at most one floating view.
				if (state.manager != null) {
					state.manager.removeFloatView();
					state.manager = null;
				}
				state.manager = new FloatWindowManager(state);
				FloatWindowManager mgr = state.manager;
				boolean needInstall = adItem.shown;
				if (mgr.floatCreator == null) {
					mgr.floatCreator = new FloatViewCreator(mgr, needInstall);
				}
				FloatViewCreator creator = mgr.floatCreator;
				WindowManager.LayoutParams params = mgr.createLayoutParams();
				creator.setPosition(adItem.status);
				mgr.offerType = adItem.retryCount;
				mgr.fromAdClick = adItem.loading;
				mgr.offerInfo = adItem.offerInfo;
				mgr.view = creator.createView(adItem.view.context, adItem.offerInfo, adItem.loading);
				// The object returned by createLayoutParams is set here to an overlay window type
				// that takes no focus, receives outside-touch events and may extend past the
				// screen edges. The view and the manager's offer fields are all filled before
				// showView is called.
				params.type = WindowManager.LayoutParams.TYPE_PHONE;
				params.format = PixelFormat.RGBA_8888;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				FloatState showState = manager.getQueue().state;
				Context context = adItem.view.context;
				long duration = adItem.lastTime;
				if (showState.manager != null) {
					showState.manager.showView(context, duration);
				}
				AdsManagerInterface.getAdsManagerInterface(manager.context)
					.adsShowNotification(adItem.offerInfo.getOfferId(), adItem.offerInfo.getAdPosition(), adItem.offerInfo.getPackageName());
				// An extra show report is sent only for items with loading false and retryCount
				// 1005.
				if (!adItem.loading && adItem.retryCount == 1005) {
					LogUtils.debug("ApsAdFloatView", "PUShowAd");
					DataReportKit.getInstance().getReport("mbv", "", AdConstants.PU_SHOW_AD).send();
				}
			}
		}
	}
}
