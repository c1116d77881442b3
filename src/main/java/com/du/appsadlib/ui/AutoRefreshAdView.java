/*
 * An ad view that reloads its offer on a timer through a chain of main-looper posts.
 * refreshRunnable requests an offer; getOfferResult stores the first offer, posts it for display
 * and schedules the next refreshRunnable. Window visibility and detachment pause or end the chain.
 * refreshInterval, in seconds, is the shared switch that every step checks.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welledex.ads.AdError;
import com.welledex.ads.MvAdListener;
import com.welledex.ads.MvInternalAdListener;
import com.welledex.ads.MvOfferInfo;

import java.util.List;

import ads.AdConfig;

public final class AutoRefreshAdView extends AdBaseView implements MvAdListener {
	private long hiddenCount = 0L;
	long refreshInterval = 0L;
	int placementId = 1012;
	MvAdListener adListener = null;
	MvInternalAdListener internalListener = null;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	Runnable refreshRunnable = new AdLoadRunnable(this);
	private View.OnClickListener clickListener = new AutoRefreshClickListener(this);
	MvOfferInfo offer = null;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Thread loadThread = new Thread(new ShowOfferRunnable(this));

	public AutoRefreshAdView(Context context) {
		super(context);
	}

	/**
	 * The view itself receives offer results, and the caller's listener is passed to the request
	 * as the internal listener. The one-argument constructor sets neither and leaves the interval
	 * at 0.
	 */
	public AutoRefreshAdView(Context context, MvInternalAdListener listener) {
		super(context, (byte) 0);
		this.adListener = this;
		this.internalListener = listener;
		this.refreshInterval = AdConfig.getAutoRefreshInterval();
	}

	public final void setPlacementId(int id) {
		this.placementId = id;
	}

	public final void setRefreshInterval(long timeout) {
		this.refreshInterval = timeout;
	}

	/**
	 * The Thread object is only used as a Runnable: posting it runs ShowOfferRunnable on the main
	 * thread, not on a new thread. The next refresh is scheduled only for intervals above 10
	 * seconds, so 60 gives a 60000 ms delay. With 10 or less, this offer is shown and the loop
	 * stops.
	 */
	@Override
	public final void getOfferResult(int offerType, List<MvOfferInfo> offerInfo) {
		if (offerInfo != null && offerInfo.size() > 0) {
			this.offer = offerInfo.get(0);
			this.handler.postDelayed(loadThread, 0);
			if (this.refreshInterval > 10 && this.autoRefresh) {
				this.mainHandler.postDelayed(this.refreshRunnable, 1000 * refreshInterval);
			}
		}
	}

	@Override
	public final void onError(AdError adError) {
	}

	@Override
	protected final void onAdViewCreated() {
		super.onAdViewCreated();
		// The first load is posted at once, and the view is set INVISIBLE (value 4) until an offer
		// is shown.
		if (this.autoRefresh) {
			this.mainHandler.postDelayed(this.refreshRunnable, 0);
			setVisibility(4);
			setAdClickListener(this.clickListener);
		}
	}

	@Override
	protected final void onCloseClicked() {
		closeAd();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Zeroing the interval also stops the loop from starting again, because AdLoadRunnable,
		// getOfferResult and the visibility handler all require a positive interval.
		this.refreshInterval = 0;
		this.mainHandler.removeCallbacks(this.refreshRunnable);
	}

	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Each hide cancels the pending refresh. When the view becomes visible after at least one
		// hide, the wait restarts at a full interval, so time spent hidden does not count.
		// hiddenCount is never reset, so this applies to every later return to visible.
		if (visibility != VISIBLE) {
			this.mainHandler.removeCallbacks(this.refreshRunnable);
			this.hiddenCount ++;
		} else if (this.autoRefresh && this.refreshInterval > 0 && this.hiddenCount > 0) {
			mainHandler.removeCallbacks(this.refreshRunnable);
			mainHandler.postDelayed(this.refreshRunnable, 1000 * this.refreshInterval);
		}
	}
}
