/*
 * Queues offers to be shown as floating windows. enqueue packs one offer and its options into an
 * AdItem, appends it to the active queue under the class-wide lock, and posts FloatAdRunnable,
 * which takes items from the head of the queue. Without setQueue, every instance shares one static
 * default queue.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welledex.ads.MvOfferInfo;

import ads.OfferListener;

public final class FloatAdManager {

	private static AdHolder defaultQueue = new AdHolder();
	static Object lock = new Object();
	Context context;
	private long displayTimeout;
	private boolean enabled;
	private AdHolder queue;
	private int displayCount;
	private boolean showEnabled;
	private boolean dismissEnabled;
	private boolean pending;
	private OfferListener currentView;
	private Handler handler;
	private Runnable showNextRunnable;

	public FloatAdManager() {
		this.context = null;
		// displayTimeout defaults to 180 and is copied into an item only when enqueue's flag b is
		// true.
		this.displayTimeout = 180;
		this.enabled = true;
		this.queue = null;
		this.displayCount = 0;
		this.showEnabled = true;
		this.dismissEnabled = true;
		this.pending = false;
		this.currentView = null;
		this.handler = new Handler(Looper.getMainLooper());
		this.showNextRunnable = new FloatAdRunnable(this);
	}

	public FloatAdManager(Context context) {
		this();
		this.context = context;
	}

	public static void warmUp() {
	}

	final AdHolder getQueue() {
		return queue != null ? queue : defaultQueue;
	}

	public final void setDisplayTimeout(long secs) {
		this.displayTimeout = secs;
	}

	public final void setQueue(AdHolder queue) {
		this.queue = queue;
	}

	/**
	 * The item fields keep their own names: offerType goes to retryCount, fromAdClick to loading,
	 * needInstall to shown, state to status and the timeout to lastTime. Each call posts one run.
	 * The list change is made under the same lock that FloatAdRunnable holds, so a run never sees
	 * it half done.
	 */
	public final void enqueue(MvOfferInfo mvOfferInfo, boolean b, int offerType, boolean fromAdClick, int state, boolean needInstall) {
		synchronized (lock) {
			this.currentView = null;
			AdHolder queue = getQueue();
			AdItem adItem = new AdItem(queue);
			adItem.retryCount = offerType;
			adItem.loading = fromAdClick;
			adItem.offerInfo = mvOfferInfo;
			adItem.shown = needInstall;
			if (b) {
				adItem.lastTime = this.displayTimeout;
			}
			adItem.status = state;
			adItem.view = this;
			getQueue().ads.add(adItem);
			handler.postDelayed(showNextRunnable, 0);
		}
	}
}
