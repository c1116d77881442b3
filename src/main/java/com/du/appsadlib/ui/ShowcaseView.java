/*
 * A full-screen showcase grid made of a background, a title bar, a centered loading spinner and a
 * scrolling list of rows holding up to four offer cards each. attach chooses between cached offers
 * and a fresh request through the shared manager. populateCards builds the grid from the manager's
 * list, and the manager's download callbacks update the card with the matching package name. The
 * loading block and the list are never both left visible by the shown methods.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welledex.ads.MvOfferInfo;
import com.welledex.appsalib.adsinterface.AdsManagerInterface;
import com.utils.DensityUtils;

import java.util.ArrayList;

import ads.AdConfig;
import ads.AdItemView;
import ads.BackgroundView;
import ads.LoadingView;

public final class ShowcaseView extends FrameLayout implements ShowcaseListener {

	private AdShowcaseManager manager = null;
	private LinearLayout listContainer = null;
	private ArrayList<AdItemView> cards = null;
	private LinearLayout loadingContainer = null;
	private ScrollView scrollView = null;
	private LoadingView spinner = null;
	private int cardMargin = 10;
	private int rowSpacing = 10;
	private int cardWidth = 66;
	private int cardHeight = 46;
	private int titleHeight = 100;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Thread refreshThread = new Thread(new ShowcaseRefreshRunnable(this));

	public ShowcaseView(Context context, int size) {
		super(context);
		// size is compared with the default layout width in dp: 8 margins of 10, 4 cards of 66 and
		// 10 extra make 354. At or below that, margins shrink to 6 and each card takes a quarter
		// of what is left; size 300 gives (300 - 48 - 10) / 4 = 60.5, truncated to 60. A size of 0
		// or less keeps the defaults.
		if (size > 0) {
			int width = size;
			if (width <= cardMargin * 8 + cardWidth * 4 + 10) {
				// mini spacing
				cardMargin = 6;
				cardWidth = (int) ((width - cardMargin * 8 - 10) / 4f);
			}
		}
		// The title bar is 100 dp high, and the scroll view's top margin uses the same value, so
		// the list starts just below the title bar.
		final int titleH = DensityUtils.dip2px(context, titleHeight);
		scrollView = new ScrollView(context);
		scrollView.setSmoothScrollingEnabled(true);
		BackgroundView bgView = new BackgroundView(context);
		TextView title = new TextView(context);
		listContainer = new LinearLayout(context);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		// Children are stacked in the order they are added, so the background is drawn first and
		// the scroll view, added last, lies above the loading block.
		addView(bgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		FrameLayout titleBar = new FrameLayout(context);
		addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleH));
		titleBar.setPadding(10, 10, 10, 10);
		LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER;
		title.setPadding(DensityUtils.dip2px(context, 8), 0, DensityUtils.dip2px(context, 8), 0);
		title.setText("The most hot game recommendations!");
		title.setTextColor(0xff000000);
		titleBar.addView(title, titleParams);

		// The loading block is a 120 dp spinner with a centered "Loading..." label beneath it. It
		// is centered in the frame and stays hidden until attach starts a request.
		loadingContainer = new LinearLayout(context);
		int variable = DensityUtils.dip2px(context, 120);
		spinner = new LoadingView(context);
		final LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(variable, variable);
		loadingContainer.setOrientation(LinearLayout.VERTICAL);
		loadingContainer.addView(spinner, spinnerParams);

		final TextView tipLoading = new TextView(context);
		final LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		wParams.gravity = Gravity.CENTER_HORIZONTAL;
		tipLoading.setGravity(Gravity.CENTER_HORIZONTAL);
		tipLoading.setText("Loading...");
		loadingContainer.addView(tipLoading, wParams);
		final LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.CENTER;
		addView(loadingContainer, lParams);
		loadingContainer.setVisibility(View.INVISIBLE);

		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.topMargin = titleH;
		addView(scrollView, params);
		LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		listParams.gravity = Gravity.CENTER_HORIZONTAL;
		scrollView.addView(listContainer, listParams);
		int padding = DensityUtils.dip2px(context, 5);
		listContainer.setPadding(padding, padding, padding, padding);
	}

	/**
	 * Returns the first card whose package equals the given string, or null when no card matches
	 * or no cards have been built yet.
	 */
	private AdItemView findCard(String packageName) {
		if (cards != null) {
			for (int i = 0; i < cards.size(); i++) {
				String target = cards.get(i).getPackageName();
				if (TextUtils.equals(target, packageName)) {
					return cards.get(i);
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Registering again as the listener lets later download events reach these cards; the view
	 * then switches from the loading block to the list.
	 */
	final void populateCards() {
		final ArrayList<MvOfferInfo> offers = manager.getOffers();
		manager.setListener(this);
		scrollView.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.INVISIBLE);
		spinner.stopLoading();
		if (offers != null && offers.size() > 0) {
			int size = offers.size();
			int row = 0;
			FrameLayout container = null;
			int extraMargin = 0;
			for (int i = 0; i < size; i++) {
				MvOfferInfo offerInfo = offers.get(i);
				// Installed apps are removed from the manager's own list rather than just skipped,
				// so later readers of getOffers no longer see them. i and size step back so the
				// entry that moves into slot i is still checked.
				if (DensityUtils.isAppInstalled(getContext(), offerInfo.getPackageName())) {
					offers.remove(i);
					size--;
					i--;
					continue;
				}
				AdItemView itemView = new AdItemView(getContext());
				// An offer that AdItemView cannot bind is skipped and does not take a slot in the
				// row.
				if (itemView.setOffer(offerInfo) == null) {
					continue;
				}
				if (container == null) {
					container = new FrameLayout(getContext());
				}
				int width = DensityUtils.dip2px(getContext(), cardWidth);
				int height = DensityUtils.dip2px(getContext(), cardHeight);
				// Cards sit in a FrameLayout and are placed by left margin. Each card is width
				// wide and width + cardHeight tall, which leaves a square for the icon.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width + height);
				params.gravity = Gravity.LEFT;
				params.leftMargin = DensityUtils.dip2px(getContext(), extraMargin);
				container.addView(itemView, params);
				itemView.setIconSize(width);
				if (cards == null) {
					cards = new ArrayList<>();
				}
				cards.add(itemView);
				// With the defaults, the four left margins are 0, 86, 172 and 258 dp, since each
				// card adds 2 × 10 + 66. Every card that gets built is then reported as shown.
				extraMargin += cardMargin * 2 + cardWidth;
				AdsManagerInterface.getAdsManagerInterface(getContext())
					.adsShowNotification(offerInfo.getOfferId(), offerInfo.getAdPosition(), offerInfo.getPackageName());
				// each row holds four cards
				if (container.getChildCount() == 4) {
					// A full row of four is added to the list, with rowSpacing above every row
					// after the first, and the margin counter resets for the next row.
					LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if (row > 0) {
						containerParams.topMargin = DensityUtils.dip2px(getContext(), rowSpacing);
					}
					listContainer.addView(container, containerParams);
					extraMargin = 0;
					row++;
					container = null;
				}
			} // end for
			// A last partial row of one to three cards is added after the loop.
			if (container != null) {
				LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (row > 0) {
					containerParams.topMargin = DensityUtils.dip2px(getContext(), rowSpacing);
				}
				listContainer.addView(container, containerParams);
			}
		}
	}

	/**
	 * The Thread is used only as a Runnable, so ShowcaseRefreshRunnable runs on the main thread
	 * whichever thread delivered the callback.
	 */
	@Override public final void onOffersLoaded() {
		mainHandler.postDelayed(refreshThread, 0);
	}

	public final void attach(AdShowcaseManager manager) {
		this.manager = manager;
		final ArrayList<MvOfferInfo> offers = this.manager.getOffers();
		// The stored request time is read and then replaced with now, so the next attach measures
		// its cache window from this one. Only offers whose app is not installed count toward the
		// four needed.
		final long lastTime = AdConfig.getShowcaseRequestTime(getContext());
		final long now = System.currentTimeMillis() / 1000;
		AdConfig.saveShowcaseRequestTime(getContext(), now);
		int size = 0;
		if (offers != null) {
			for (int i = 0; i < offers.size(); i++) {
				final MvOfferInfo offerInfo = offers.get(i);
				if (!DensityUtils.isAppInstalled(getContext(), offerInfo.getPackageName())) {
					size++;
				}
			}
		}
		// Times are in seconds. For example, with the last request at 1000, now at 1500 and a
		// cache time of 600, 500 ≤ 600, so four uninstalled offers are shown at once. With three
		// offers, or after 601 s, a fresh request is made.
		if (size >= 4 && now - lastTime <= AdConfig.getShowcaseCacheTime()) {
			populateCards();
		} else {
			// The view switches to the shared manager from AdConfig, replacing the one passed in,
			// and marks it pending so that its next non-empty result calls onOffersLoaded.
			this.manager = AdConfig.getInstance().getShowcaseManager();
			this.manager.setListener(this);
			this.manager.setRefreshPending();
			this.manager.requestOffers(AdConfig.getInstance().getShowcaseOfferSize());
			scrollView.setVisibility(View.INVISIBLE);
			loadingContainer.setVisibility(View.VISIBLE);
			spinner.startLoading();
		}
	}

	/**
	 * Each of these callbacks does nothing when no card matches the string passed in.
	 */
	@Override public final void onOfferInstalled(String packageName) {
		AdItemView target = findCard(packageName);
		if (target != null) {
			target.setInstalled();
		}
	}

	@Override public final void onOfferStateChanged(String packageName, int state) {
		AdItemView target = findCard(packageName);
		if (target != null) {
			target.setState(state);
		}
	}

	@Override public final void onOfferProgressChanged(String packageName, int progress) {
		AdItemView target = findCard(packageName);
		if (target != null) {
			target.setProgress(progress);
		}
	}
}
