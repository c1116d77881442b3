/*
 * Ad card that wraps an AdIconView tile and an optional close icon in an inner container, then
 * spins that container once on its first layout. setupAd fills AdCardView's iconView and titleView
 * with the tile's image and title views and passes on the click listener. When AdConfig enables
 * the animation, setupAd must run before the first layout, because onLayout animates the container
 * that setupAd creates.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import ads.AdConfig;
import ads.SpinAnimation;
import com.utils.DensityUtils;

public final class AnimatedAdView extends AdCardView {

    private FrameLayout container = null;
    private AdIconView bannerView = null;
    private int animationPlayed = 0;
    /**
     * Close-icon size in pixels, from 35dp. Half of it is also used as the tile's top and right
     * margin, so the icon overlaps the tile's corner.
     */
    final int iconSize = DensityUtils.dipToPx(getContext(), 35);
    Animation.AnimationListener animationListener = new AdAnimationListener(this);

    public AnimatedAdView(Context context) {
        super(context);
    }

    public final void setupAd(Context context, String packageName, Bitmap image, String title, View.OnClickListener clickListener) {
        container = new FrameLayout(context);
        bannerView = new AdIconView(this, context, packageName, image, title);
        this.iconView = bannerView.getImageView();
        this.titleView = bannerView.getTitleView();

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
        // The float product is truncated to an int, so an iconSize of 71 px gives margins of 35
        // px.
        containerParams.rightMargin = (int) (this.iconSize * 0.5F);
        containerParams.topMargin = (int) (this.iconSize * 0.5F);
        container.addView(bannerView, containerParams);

        // With a null listener no close icon is created and closeIcon keeps its previous value.
        if (clickListener != null) {
            int margin = DensityUtils.dipToPx(context, 4);
            closeIcon = new CloseIconView(context);
            closeIcon.setGrayFill();

            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
            closeParams.rightMargin = margin;
            closeParams.topMargin = margin;
            closeIcon.setLineInset(0.36F);
            closeIcon.setLargeOvalInset();
            container.addView(closeIcon, closeParams);
        }

        setClickListener(clickListener);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, rootParams);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is set on the first layout pass even when the animation is disabled, so later
        // layouts never start a spin.
        if (animationPlayed == 0) {
            animationPlayed = 1;
            if (AdConfig.getIconAnimationMode() != 0) {
                // The animation runs from 0 to 1080 about this view's centre, which is half its
                // width and height (for example, bounds 400x200 give (200,100)). It lasts 1000 ms
                // with deceleration and keeps its final state.
                SpinAnimation anim = new SpinAnimation(0.0F, 1080.0F, (float)(r - l) / 2.0F, (float)(b - t) / 2.0F);
                anim.setDuration(1000L);
                anim.setFillAfter(true);
                anim.setAnimationListener(animationListener);
                anim.setInterpolator(new DecelerateInterpolator());
                container.startAnimation(anim);
            }
        }
    }
}
