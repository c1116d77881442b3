/*
 * Square ad tile with an image on top and a single-line marquee title below it, positioned by hand
 * in onLayout. The constructor builds both children, writes the package name into the owning
 * AnimatedAdView and measures the title width. AnimatedAdView then takes the image and title views
 * through the getters. scrollOffset, scrollReverse, smallPadding, root, handler and scrollTask are
 * package-visible so that MarqueeTicker can step the offset and repost itself on this tile's
 * handler.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdUtils;
import ads.BaseAdView;
import ads.MarqueeTextView;
import ads.ViewAnimator;
import com.utils.DensityUtils;

final class AdIconView extends BaseAdView {

    private Bitmap image = null;
    private String text = "";
    private int textWidth = 0;
    /**
     * Set to smallPadding in the constructor. MarqueeTicker changes it in steps of smallPadding:
     * it subtracts while scrollReverse is false and adds while it is true.
     */
    int scrollOffset = 0;
    boolean scrollReverse = false;
    private boolean paused = false;
    private boolean autoStart = true;
    private ImageView imageView = null;
    private MarqueeTextView titleView = null;
    private TextView subtitleView = null;
    /**
     * Pixel values converted once from 7dp and 2dp at construction. They serve as the image inset
     * and the title's side gap in onLayout.
     */
    final int padding = DensityUtils.dipToPx(getContext(), 7);
    final int smallPadding = DensityUtils.dipToPx(getContext(), 2);
    ViewGroup root = null;
    Handler handler = new Handler();
    Runnable scrollTask = new MarqueeTicker(this);
    final AnimatedAdView owner;

    public AdIconView(AnimatedAdView owner, Context context, String packageName, Bitmap image, String title) {
        super(context);
        this.owner = owner;
        this.image = image;
        this.text = title;
        root = this;
        // Creating the tile overwrites the owner's packageName, so the owner passed in must not be
        // null.
        owner.packageName = packageName;

        if (autoStart) {
            setDefaultStyle(true);
        } else {
            setDefaultStyle(false);
            ViewAnimator.applyStyle(this, 15, 2);
        }

        imageView = new ImageView(context);
        titleView = new MarqueeTextView(context);

        addView(imageView);
        AdUtils.setImage(context, imageView, image);

        titleView.setTextColor(0xFF000000);
        titleView.setTextSize(13.0F);
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 is TextView's value for repeating the marquee indefinitely.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setPadding(smallPadding, 0, smallPadding, 0);

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 30);
        titleParams.leftMargin = smallPadding + 1;
        titleParams.rightMargin = smallPadding + 1;
        addView(titleView, titleParams);

        // Width in pixels of the title text at the 13sp size set above. It must be measured after
        // setTextSize so that it matches what is drawn.
        textWidth = (int) titleView.getPaint().measureText(title);
        scrollOffset = smallPadding;
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final MarqueeTextView getTitleView() {
        return titleView;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed directly and the margins in their layout params are ignored. The
        // image is a square as wide as the tile minus padding on both sides, and the title takes
        // the rest below it. For example, width 100, padding 14 and smallPadding 4 give imageSize
        // 72, the image at (14,14)-(86,86), and the title from x 4 to 96, starting at y
        // 4+14+72=90.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int imageSize = width - padding * 2;
        imageView.layout(padding, padding, width - padding, padding + imageSize);
        titleView.layout(smallPadding, smallPadding + padding + imageSize, width - smallPadding, height);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // mode holds the width size from the spec, not a measure mode, and is used below as the
        // side of the image's default square.
        int mode = View.MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            // A child without params gets defaults, which are then stored on it: the image gets a
            // square of that width, and any other child gets WRAP_CONTENT width and 30 px height.
            // Every child is then measured against this view's own specs.
            if (params == null) {
                if (imageView == child) {
                    params = new FrameLayout.LayoutParams(mode, mode);
                } else {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 30);
                }
                child.setLayoutParams(params);
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }
}
