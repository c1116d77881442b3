/*
 * Draws a ring plus a progress arc or filled wedge whose sweep is progress/maxProgress of 360°,
 * with optional percent text. setProgress clamps the value and posts an invalidate, so it can be
 * called from outside the UI thread. onDraw reads the stored progress on every redraw.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

/**
 * 自定义圆形进度
 */
public final class CircularProgressView extends View {
	
	private Paint paint = new Paint();
	/**
	 * progressColor paints the full base ring; trackColor paints the progress arc or wedge drawn
	 * over it.
	 */
	private int progressColor = 0xFFFFFFFF;
	private int trackColor = 0xFFBCF397;
	private int textColor = 0;
	
	private float strokeWidth = 32;
	private int maxProgress = 100;
	private int progress = 0;
	private boolean showText = false;
	private boolean showPercentText;
	private int progressStyle = 0; // 0 空心圆 1 实心圆
	private float textSize;
	
	public CircularProgressView(Context context) {
		super(context);
	}
	
	/**
	 * 设置进度，超过最大值时取最大值
	 *
	 * @param progress 进度
	 */
	public final synchronized void setProgress(int progress) {
		// Negative values throw. Values above the maximum are clamped, so 150 with a maximum of
		// 100 is stored as 100.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > maxProgress) {
			progress = maxProgress;
		}
		if (progress <= maxProgress) {

			this.progress = progress;
			
			// 请求重绘
			postInvalidate();
		}
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 圆心坐标，取控件宽度的一半
		int ringInterval = getWidth() / 2;
		// 圆环半径
		int radius = (int) (ringInterval - strokeWidth / 2);
		// 设置底圆的颜色
		paint.setColor(progressColor);
		// 设置为空心样式
		paint.setStyle(Paint.Style.STROKE);
		// 设置圆环宽度
		paint.setStrokeWidth(strokeWidth);
		// 设置抗锯齿
		paint.setAntiAlias(true);
		canvas.drawCircle(ringInterval, ringInterval, radius, paint);

		// 绘制显示进度的文字
		if (showText) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 字体样式
			// Integer percentage: progress 37 of 100 gives 37.
			int percent = (int)(((float)progress / (float)maxProgress) * 100); // 百分比
			float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

			if (showPercentText) {
				// Text is drawn only in hollow style and only when the percentage is above zero.
				if(percent != 0 && progressStyle == 0){
					canvas.drawText(percent + "%", ringInterval - textWidth / 2 , ringInterval + textSize / 2, paint); // 画出进度百分比
				}
			}
		}

		// 设置进度是圆弧还是实心圆
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(trackColor);
		RectF oval = new RectF(ringInterval - radius, ringInterval - radius, ringInterval + radius, ringInterval + radius); // 圆弧的外轮廓矩形rectF
		switch (progressStyle) {
			case 0:
				paint.setStyle(Paint.Style.STROKE);
				// The sweep starts at -90°, which is 12 o'clock, and uses integer division.
				// Progress 37 of 100 gives 13320 / 100 = 133°.
				canvas.drawArc(oval, -90, ((360 * progress) / maxProgress) , false, paint); // 根据进度画圆弧
				break;

			case 1:
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// The filled wedge is skipped at zero progress.
				if (progress != 0)
					canvas.drawArc(oval, -90, ((360 * progress) / maxProgress), true, paint); // 根据进度画圆弧
				break;
		}
	}
}
