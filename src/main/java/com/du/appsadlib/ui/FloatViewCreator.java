package com.du.appsadlib.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.utils.DensityUtils;
import com.welledex.ads.MvOfferInfo;
import com.welledex.appsalib.adsinterface.AdsManagerInterface;

import ads.AdUtils;

/**
 * Builds the floating ad view: a card with title, rating and description when the offer needs an
 * install, otherwise the spinning icon. A tap reports a click and closes it, as the close icon
 * does without the click.
 */
final class FloatViewCreator {
    private final FloatWindowManager manager;
    private final boolean needInstall;

    FloatViewCreator(FloatWindowManager manager, boolean needInstall) {
        this.manager = manager;
        this.needInstall = needInstall;
    }

    /** The position is a Gravity value; 0 centres the window. */
    void setPosition(int position) {
        manager.createLayoutParams().gravity = position != 0 ? position : Gravity.CENTER;
    }

    /** fromAdClick does not change the view. */
    View createView(final Context context, final MvOfferInfo offer, boolean fromAdClick) {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.removeFloatView();
            }
        };
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManagerInterface.getAdsManagerInterface(context)
                        .adsClickNotification(offer.getAdPosition(), offer.getPackageName());
                manager.removeFloatView();
            }
        };
        WindowManager.LayoutParams params = manager.createLayoutParams();
        View view;
        if (needInstall) {
            AdCardView2 card = new AdCardView2(context);
            card.setTitle(offer.getTitle());
            card.setSubtitle(offer.getDescription());
            card.setImageUrl(offer.getAppIconPath());
            card.layoutContent(new FreeCountView(context), close);
            params.width = DensityUtils.dipToPx(context, 300);
            params.height = DensityUtils.dipToPx(context, 105);
            view = card;
        } else {
            AnimatedAdView icon = new AnimatedAdView(context);
            icon.setupAd(context, offer.getPackageName(), AdUtils.loadBitmap(offer.getAppIconPath()), offer.getTitle(), close);
            params.width = DensityUtils.dipToPx(context, 100);
            params.height = DensityUtils.dipToPx(context, 120);
            view = icon;
        }
        view.setOnClickListener(click);
        return view;
    }
}
