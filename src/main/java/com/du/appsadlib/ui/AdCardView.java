/*
 * A frame layout base for ad cards that fills optional icon, title and description views in one
 * call, remembers the offer's package, and passes one click listener on to the close icon. The
 * child views start as null here, and each setter skips any view that is still null.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdUtils;
import ads.GradientBlurView;
import ads.MarqueeTextView;

public class AdCardView extends FrameLayout {

	protected View.OnClickListener clickListener;
	protected ImageView iconView = null;
	protected MarqueeTextView titleView = null;
	protected TextView descView = null;
	protected GradientBlurView ratingView = null;
	protected String packageName = "";
	protected CloseIconView closeIcon = null;

	public AdCardView(Context context) {
		super(context);
	}

	public void bind(FreeCountView countView, int gravity) {
	}

	/**
	 * A null child view is skipped, but packageName is set in every case. requestLayout is needed
	 * because a new text or icon can change the measured size, and postInvalidate allows the
	 * redraw to be requested from any thread.
	 */
	public final void setContent(String pkg, String title, String desc, Bitmap icon) {
		if (iconView != null) {
			AdUtils.setIcon(getContext(), iconView, icon);
		}
		if (titleView != null) {
			titleView.setText(title);
		}
		if (descView != null) {
			descView.setText(desc);
		}
		packageName = pkg;
		requestLayout();
		postInvalidate();
	}

	/**
	 * The listener is stored even when closeIcon is null; in that case only the field changes.
	 */
	public final void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
		if (closeIcon != null) {
			this.closeIcon.setOnClickListener(listener);
		}
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final TextView getDescView() {
		return descView;
	}
}
