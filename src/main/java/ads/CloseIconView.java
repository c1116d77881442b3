/*
 * Draws a close cross of two diagonal lines, each 2dp wide. A filled oval is drawn behind it when
 * a circle color has been set; circleColor stays 0 until setCircleGray is called, and 0 means no
 * circle.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import com.utils.DensityUtils;

public final class CloseIconView extends View {
	
	private int circleColor = 0;
	private int crossColor = 0xFF888888;
	
	private float ovalInsetRatio = 0.15f;
	private float crossInsetRatio = 0.35f;

	public CloseIconView(Context context) {
		super(context);
	}
	
	public final void setCircleGray() {
		circleColor = 0xFF888888;
	}
	
	public final void setCrossWhite() {
		crossColor = 0xFFFFFFFF;
	}
	
	/**
	 * Overrides draw rather than onDraw, and calls super first, so the icon paints over the view's
	 * own background.
	 */
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		
		int baseLineWidth = DensityUtils.dpToPx(getContext(), 2);		
		// The insets scale with the view size. In a 100px view the oval spans 15 to 85 and the
		// cross spans 35 to 65 on both axes.
		float l = getMeasuredWidth() * ovalInsetRatio, t = getMeasuredHeight() * ovalInsetRatio; 
		float crossLeft = getMeasuredWidth() * crossInsetRatio, crossTop = getMeasuredHeight() * crossInsetRatio, width = getMeasuredWidth(), height = getMeasuredHeight(); 
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		if (circleColor != 0)
		{
			paint.setColor(circleColor);	
			float r = width - l, bottom = height - t;
			canvas.drawOval(new RectF(l, t, r, bottom), paint);
		}
				
		paint.setStrokeWidth(baseLineWidth);
		paint.setColor(crossColor);	
		canvas.drawLine(crossLeft, crossTop, width - crossLeft, height - crossTop, paint);
		canvas.drawLine(crossLeft, height - crossTop, width - crossLeft, crossTop, paint);
	}

}
