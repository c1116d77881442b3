/*
 * Draws a filled green circle sized to the smaller half-dimension of the view. For iconType 0 or 1
 * it also draws a white polygon, built from fractions of the radius, over the circle.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class CircleGlyphView extends View {
	private int iconType = 0;
	private Paint paint = new Paint();
	private int backgroundColor = 0xFF84D027;
	private int foregroundColor = 0xFFFFFFFF;

	public CircleGlyphView(Context context) {
		super(context);
	}
	
	public final int getIconType() {
		return iconType;
	}

	public final void setIconType(int iconType) {
		this.iconType = iconType;
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float x = getMeasuredWidth() / 2.0f;
		float y = getMeasuredHeight() / 2.0f;
		float radius = 0; 
		
		// Uses the smaller half-dimension as the radius so the circle fits inside both width and
		// height.
		if (x > y) {
			radius = y;
		} else {
			radius = x;
		}
		
		paint.setColor(backgroundColor);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(true);

		canvas.drawCircle(x, y, radius, paint);
		
		if (0 == iconType || 1 == iconType) {
			// Glyph coordinates come from the radius, with y measured from the top. For radius 40
			// in an 80×80 view: lw = 8, rh = 20, lirh = 60. The bar runs between x 32 and 48 from
			// y 20 to 40, and the outline reaches (40, 60) at the bottom.
			float lw = radius / 5.0f;
			float rh = radius / 2.0f;
			float lirh = radius * 2.0f - rh;
			
			Path gamePath = new Path();
			gamePath.moveTo(x - lw, rh);
			gamePath.lineTo(x + lw, rh);
			gamePath.lineTo(x + lw, radius);
			gamePath.lineTo(lirh, radius);
			gamePath.lineTo(radius, lirh);
			gamePath.lineTo(rh, radius);
			gamePath.lineTo(x - lw, radius);
			gamePath.lineTo(x - lw, lw);
			
			paint.setColor(foregroundColor);
	
			canvas.drawPath(gamePath, paint);
		}
	}
}
