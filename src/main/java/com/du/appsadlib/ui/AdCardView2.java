/*
 * Builds a white ad card with an image on the left and, on the right, a column holding the title,
 * a caller-supplied button view and the subtitle, plus an optional close icon in the top corner.
 * The setters only store values, and layoutContent reads them once while it creates the children.
 * So title, subtitle and image URL must be set before layoutContent, and later setter calls do not
 * change views already built. Each layoutContent call adds another full set of children.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdUtils;
import com.utils.DensityUtils;

/**
 * Title and subtitle start as empty text, so a card built without setTitle or setSubtitle shows
 * blank lines.
 */
public final class AdCardView2 extends FrameLayout {
    private String title = "", subtitle = "", imageUrl = "";
    private float cornerRadius = 5.0F;
    private int mode = 0;

    public AdCardView2(Context context) {
        super(context);
    }

    public final void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Builds the whole child tree from the current field values: a horizontal row holding a 95dp
     * square image and a vertical column of title, buttonView and subtitle. buttonView gets full
     * width and a 15dp height. A non-null listener adds a close icon that calls it; null leaves no
     * icon and no extra right padding.
     */
    public final void layoutContent(View buttonView, View.OnClickListener listener) {
        Context ctx = getContext();
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout horizontalLayout = new LinearLayout(ctx);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(horizontalLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setBackgroundColor(0xFFFFFFFF);

        // Create image view
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(ctx);
        // The image is resolved from imageUrl at this moment, so setImageUrl has to be called
        // before layoutContent to take effect.
        AdUtils.setImage(ctx, imageView, AdUtils.loadImage(imageUrl));

        // Four pixel sizes from DensityUtils.dipToPx of 5, 2, 30 and 15 dp: the padding, the
        // subtitle's top gap, the close-icon square and the button row height.
        int padding = DensityUtils.dipToPx(ctx, 5);
        int smallPadding = DensityUtils.dipToPx(ctx, 2);
        int closeSize = DensityUtils.dipToPx(ctx, 30);
        int buttonHeight = DensityUtils.dipToPx(ctx, 15);

        imageView.setPadding(padding, padding, padding, padding);
        imageParams.width = DensityUtils.dipToPx(ctx, 95);
        imageParams.height = DensityUtils.dipToPx(ctx, 95);
        horizontalLayout.addView(imageView, imageParams);
        // Neither the image nor the row is clickable, so they do not consume touches and the
        // touches pass on to their parent.
        imageView.setClickable(false);
        horizontalLayout.setClickable(false);

        // Content layout
        LinearLayout contentLayout = new LinearLayout(ctx);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(padding, padding, padding, padding);
        horizontalLayout.addView(contentLayout, contentParams);

        // Title view
        TextView titleView = new TextView(ctx);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setClickable(false);
        titleView.setMaxLines(1);
        titleView.setText(title);
        titleView.setTextSize(16.0F);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xFF000000);
        contentLayout.addView(titleView, titleParams);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // Button view
        contentLayout.addView(buttonView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));

        // Subtitle view
        TextView subtitleView = new TextView(ctx);
        FrameLayout.LayoutParams subtitleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleView.setPadding(0, smallPadding, 0, 0);
        subtitleView.setMaxLines(2);
        subtitleView.setText(subtitle);
        subtitleView.setTextSize(13.0F);
        subtitleView.setTextColor(0xFF888888);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(subtitleView, subtitleParams);

        // The close icon is added to the card itself after the row, so it is drawn above the row's
        // right end rather than inside the column.
        if (listener != null) {
            CloseIconView closeView = new CloseIconView(ctx);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeParams.gravity = 53;
            closeParams.rightMargin = 0;
            closeParams.topMargin = padding;
            closeView.setLineInset(0.35F);
            closeView.setClickable(true);
            closeView.setOnClickListener(listener);
            addView(closeView, closeParams);
            // Reserves room on the right of the row so the text stops before the icon: padding +
            // closeSize + padding/2 in pixels. For example, with 10, 60 and 10 px that is 10 + 60
            // + 5 = 75 px.
            horizontalLayout.setPadding(0, 0, padding + closeSize + padding / 2, 0);
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        dispatchDraw(canvas);
    }
}
