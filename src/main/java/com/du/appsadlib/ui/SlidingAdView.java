/*
 * Floating "HOT APPS" panel: an AdHeaderView whose header text responds to taps and whose content
 * is a vertical list of ad rows. The constructor sends one offer request with this view as
 * listener. Results come back through getOfferResult, which appends rows, or onError, which
 * removes the panel. Window sizing goes through an OverlayWindow that only updateTitle creates, so
 * the resize, expand and collapse methods do nothing until updateTitle has run while enabled.
 * status is 0 at first, 2 after a result, and 1 after a tap or dismiss.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welledex.ads.AdError;
import com.welledex.ads.MvAdListener;
import com.welledex.ads.MvNativeAdBuild;
import com.welledex.ads.MvOfferInfo;
import com.welledex.appsalib.adsinterface.AdsManagerInterface;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.AdConfig;
import ads.AdHeaderView;
import ads.AdViewListener;
import com.utils.DensityUtils;
import com.utils.LogUtils;

public final class SlidingAdView extends FrameLayout implements MvAdListener, AdViewListener {

    /**
     * Gates updateTitle, the sizing callbacks, expand and collapse. It also decides whether a
     * header tap expands the panel or dismisses it.
     */
    boolean enabled = false;
    private AdBaseView firstAdView = null;
    /**
     * True while the view is attached through attachView. expand clears it when it calls
     * removeOverlay, so neither call repeats for the same state.
     */
    private boolean collapsed = false;
    private AdHeaderView header = null;
    private int headerColor = 0xFFDF670F;
    private LinearLayout adContainer = null;
    private int loadedCount = 0;
    /**
     * Incremented once per request and used only in the log line.
     */
    private int requestCount = 0;
    private int topMargin = 6;
    int status = 0;
    private OverlayWindow layoutHelper = null;
    /**
     * Package names already listed. Offers whose package is in the set are skipped, so a package
     * appears at most once across all results.
     */
    private Set<String> shownPackages = null;
    /**
     * Becomes true on the first onShown and is never reset. It is also passed to bindOffer for
     * every row added later.
     */
    private boolean paused = false;
    private View.OnClickListener clickListener = new SlidingAdClickListener(this);

    public SlidingAdView(Context context) {
        super(context);
        if (this.header == null) {
            this.header = new AdHeaderView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = 19;
            addView(this.header, params);
            this.header.setListener(this);
            TextView textView = new TextView(context);
            textView.setBackgroundColor(this.headerColor);
            textView.setText("HOT APPS");
            textView.setTextColor(-1);
            textView.setGravity(Gravity.CENTER);
            this.header.setHeaderView(textView);
            this.header.getHeaderView().setOnClickListener(this.clickListener);
        }
        this.requestCount = 0;
        this.loadedCount = 0;
        this.shownPackages = new HashSet<>(5);
        this.header.reset();
        // Clamps the requested count to 1..20: zero or a negative value asks for 1, 7 stays 7, and
        // 35 becomes 20.
        int offerSize = AdConfig.getSlidingOfferCount();
        this.requestCount += 1;
        int size = 20;
        if (offerSize <= 0) {
            size = 1;
        } else if (offerSize <= 20) {
            size = offerSize;
        }
        LogUtils.log("ApsAdSlidingView", "sendOfferRequest:2001 SendTimes:" + this.requestCount + " ShowCount:" + size);
        MvNativeAdBuild nativeAd = MvNativeAdBuild.createMvNativeAdBuild().setOfferType(102).setOfferSize(size).setAdsPosition(2001).setMvAdListener(this).setMvInternalAdListener(null);
        AdsManagerInterface.getAdsManagerInterface(getContext()).asyncGetOffer(nativeAd);
        this.header.refresh();
    }

    /**
     * Creates the list once; every caller gets the same container, so rows from several results
     * build up in it.
     */
    private LinearLayout getAdContainer() {
        if (this.adContainer == null) {
            this.adContainer = new LinearLayout(getContext());
            this.adContainer.setOrientation(LinearLayout.VERTICAL);
        }
        return this.adContainer;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * The first call while enabled creates the OverlayWindow. Each call then collapses the panel,
     * retitles the header, gives it the screen size and resizes the window to header size.
     */
    public final void updateTitle(String newText) {
        if (this.enabled && this.header != null) {
            if (this.layoutHelper == null) {
                this.layoutHelper = new OverlayWindow(this, getContext());
            }
            collapse();
            this.header.setTitle(newText);
            this.header.setWindowSize(this.layoutHelper.getScreenWidth(), this.layoutHelper.getScreenHeight());
            resizeContainer();
        }
    }

    public final void setAdEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Passes -1 for both sizes, the value ViewGroup.LayoutParams uses for MATCH_PARENT.
     */
    @Override
    public final void fillContainer() {
        if (this.enabled && this.layoutHelper != null) {
            this.layoutHelper.resize(this, -1, -1);
        }
    }

    @Override
    public final void resizeContainer() {
        if (this.enabled && this.layoutHelper != null) {
            // Width is the header width, and height is twice the header height after conversion
            // through DensityUtils.dipToPx.
            int width = DensityUtils.dipToPx(getContext(), this.header.getHeaderWidth());
            int height = DensityUtils.dipToPx(getContext(), this.header.getHeaderHeight()) * 2;
            this.layoutHelper.resize(this, width, height);
        }
    }

    @Override
    public final void fillContainerOnShow() {
        if (this.enabled && this.layoutHelper != null) {
            this.layoutHelper.resize(this, -1, -1);
        }
    }

    @Override
    public final void fillContainerOnHide() {
        if (this.enabled && this.layoutHelper != null) {
            this.layoutHelper.resize(this, -1, -1);
        }
    }

    @Override
    public final void onShown() {
        // The body runs only on the first call. The first row gets onFirstVisible, then every
        // AdBaseView in the list gets onVisible, including the first row again.
        if (!this.paused) {
            this.paused = true;
            if (this.firstAdView != null) {
                this.firstAdView.onFirstVisible();
            }
            if (this.paused) {
                LinearLayout container = getAdContainer();
                if (container != null) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View child = container.getChildAt(i);
                        if (child instanceof AdBaseView) {
                            AdBaseView adView = (AdBaseView)child;
                            adView.onVisible();
                        }
                    }
                }
            }
        }
    }

    public final void onTapExpand() {
        expand();
    }

    @Override
    public final void getOfferResult(int result, List<MvOfferInfo> offers) {
        int addedCount = 0;
        int itemHeight = DensityUtils.dipToPx(getContext(), 80);
        LinearLayout container = getAdContainer();
        // On the first result with offers, the list becomes the header content and is emptied.
        // Later results append, because loadedCount is nonzero by then unless nothing was added.
        if (this.loadedCount == 0 && offers != null && offers.size() > 0) {
            this.header.setContent(container);
            container.removeAllViews();
        }
        if (offers != null && offers.size() > 0) {
            // Looks at no more than the first 20 offers. Null entries and known packages are
            // skipped, so fewer rows may be added.
            int maxCount = 20;
            if (20 > offers.size()) {
                maxCount = offers.size();
            }
            for (int i = 0; i < maxCount; i++) {
                MvOfferInfo offer = offers.get(i);
                if (offer != null && !this.shownPackages.contains(offer.getPackageName())) {
                    // Row id is 2001 plus the offer's index in this result, so every result
                    // numbers from 2001.
                    AdBaseView adView = new AdBaseView(getContext(), 2001 + i);
                    FreeCountView countView = new FreeCountView(getContext());
                    countView.setAnimating(false);
                    adView.enableIcon();
                    adView.enableTitle();
                    adView.enableDescription();
                    adView.enableAction();
                    adView.setRatingView(countView, itemHeight);
                    adView.setBackgroundColor(-1);
                    adView.bindOffer(offer, this.paused);
                    adView.getActionButton().applyDefaultStyle();
                    adView.getTitleView().setTextColor(-16777216);
                    adView.getDescriptionView().setTextColor(-7829368);
                    // Keeps the first row ever added, which is the one onShown reports as first
                    // visible.
                    if (this.firstAdView == null) {
                        this.firstAdView = adView;
                    }

                    container = getAdContainer();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, itemHeight);
                    params.topMargin = DensityUtils.dipToPx(getContext(), this.topMargin);
                    container.addView(adView, params);
                    this.shownPackages.add(offer.getPackageName());
                    addedCount++;
                    LogUtils.log("ApsAdSlidingView", "getOfferResult,current pos:" + this.loadedCount + " AdPosition:" + offer.getAdPosition());
                }
            }
        }
        this.header.requestLayout();
        this.header.postInvalidate();
        // Counts rows actually added, not offers received. status becomes 2 even when offers was
        // null or empty.
        this.loadedCount += addedCount;
        this.status = 2;
    }

    /**
     * Acts only while collapsed with an OverlayWindow present; it clears the flag and removes the
     * overlay.
     */
    public final void expand() {
        if (this.enabled && this.collapsed && this.layoutHelper != null) {
            this.collapsed = false;
            this.layoutHelper.removeOverlay(this);
        }
    }

    /**
     * The flag is set only when the OverlayWindow exists, so before updateTitle a call leaves
     * collapsed false.
     */
    public final void collapse() {
        if (this.enabled && !this.collapsed) {
            int width = DensityUtils.dipToPx(getContext(), this.header.getHeaderWidth());
            int height = DensityUtils.dipToPx(getContext(), this.header.getHeaderHeight());
            if (this.layoutHelper != null) {
                this.collapsed = true;
                this.layoutHelper.attachView(this);
            }
        }
    }

    /**
     * Detaches from any parent first, then expand removes the overlay if the panel is collapsed.
     * status 1 marks the panel as closed.
     */
    public final void dismiss() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(this);
        }
        expand();
        this.status = 1;
    }

    @Override
    public final void onError(AdError error) {
        // Any load error closes the panel at once.
        LogUtils.log("ApsAdSlidingView", "onError,current pos:" + this.loadedCount);
        dismiss();
    }
}
