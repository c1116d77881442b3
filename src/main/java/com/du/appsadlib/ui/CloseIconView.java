/*
 * Draws a close mark: an optional filled oval and two diagonal strokes forming an X, with insets
 * given as fractions of the measured width. A fillColor of 0 means no oval, and setGrayFill turns
 * the oval on.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.utils.DensityUtils;

public final class CloseIconView extends View {
	private int fillColor = 0;
	private int strokeColor = 0xff888888;
	private float lineInset = 0.25f;
	private float ovalInset = 0.01f;

	public CloseIconView(Context context) {
		super(context);
	}

	public final void setGrayFill() {
		fillColor = 0xffaaaaaa;
	}

	public final void setLineInset(float inset) {
		lineInset = inset;
	}

	public final void setLargeOvalInset() {
		ovalInset = 0.25f;
	}

	/**
	 * The stroke width is 2 dp. On a 40 px square view with the default lineInset of 0.25, the
	 * lines run from (10, 10) to (30, 30) and from (10, 30) to (30, 10). The oval inset is 0.4 px
	 * by default and 10 px after setLargeOvalInset. Insets on both axes are scaled by the width,
	 * and a new Paint is made on each draw.
	 */
	@Override public final void draw(Canvas canvas) {
		super.draw(canvas);
		int padding = DensityUtils.dip2px(getContext(), 2);
		float px = lineInset * getMeasuredWidth();
		float py = lineInset * getMeasuredWidth();
		float ex = getMeasuredWidth();
		float ey = getMeasuredHeight();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		if (fillColor != 0) {
			paint.setColor(fillColor);
			canvas.drawOval(new RectF(ovalInset * getMeasuredWidth(), ovalInset * getMeasuredWidth(),
					ex - ovalInset * getMeasuredWidth(),
					ey - ovalInset * getMeasuredWidth()), paint);
		}
		paint.setStrokeWidth(padding);
		paint.setColor(strokeColor);
		canvas.drawLine(px, py, ex - lineInset * getMeasuredWidth(), ey - lineInset * getMeasuredWidth(), paint);
		canvas.drawLine(px, ey - lineInset * getMeasuredWidth(), ex - lineInset * getMeasuredWidth(), py, paint);
	}
}
