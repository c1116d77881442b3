/*
 * Button that paints its own rounded rectangle behind the text and swaps to pressedColor while a
 * touch is down. Color and corner changes take effect on the next draw.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Button;
import com.utils.DensityUtils;

public class RoundedButton extends Button {
	
	private boolean active = false;
	private boolean pressed = false;
	
	private float cornerRadius = 5.0f;
	
	private int borderColor = 0;
	private int fillColor = 0xFF00FF00;
	
	/**
	 * Matches the default fill, so a press shows no color change unless setPressedColor is called.
	 */
	private int pressedColor = 0xFF00FF00;

	public RoundedButton(Context context) {
		super(context);
		setPadding(0, 0, 0, 0);
	}
	
	protected final void drawRoundedBackground(Canvas canvas, Paint paint) {
		RectF rectf =  new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
		// The corner radius is stored in dp and converted on every draw. The cast drops any
		// fraction, so 5.5 would be treated as 5dp.
		float radius = DensityUtils.dpToPx(getContext(), (int)cornerRadius);
								
		if (pressed)
		{
			paint.setColor(pressedColor);
		}
		else
		{
			paint.setColor(fillColor);
		}
		
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		canvas.drawRoundRect(rectf, radius, radius, paint);
		
		// An outline is drawn only after showBorder; a zero borderColor means no border.
		if (borderColor != 0)
		{
			paint.setColor(borderColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			canvas.drawRoundRect(rectf, radius, radius, paint);
		}
	}
	
	@Override
	public void onDraw(final Canvas canvas) {	
		// The background is painted before super.onDraw so the button text is drawn on top of it.
		drawRoundedBackground(canvas, new Paint());
		super.onDraw(canvas);
	}
	
	public final float getCornerRadius() {
		return cornerRadius;
	}

	public final void setPressedColor(int pressedColor) {
		this.pressedColor = pressedColor;
	}

	public final void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public final void showBorder() {
		this.borderColor = 0xFF888888;
	}
	
	public final void clearCornerRadius() {
		this.cornerRadius = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {	
		// Only DOWN and UP change the pressed state. Every event is still passed to Button so
		// click handling keeps working.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			postInvalidate();
		}
		
		return super.onTouchEvent(event);
	}
}
