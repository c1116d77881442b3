/*
 * Fills the view with a horizontal gradient that runs from fully transparent white at both edges
 * to opaque white in the middle. A 200px inner blur mask softens the rectangle's edges.
 */
package ads;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public final class GradientBlurView extends View {
	
	public GradientBlurView(Context context) {
		super(context);
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		Paint paint = new Paint();
		RectF rectf = new RectF(0, 0, width, height);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// 0xFFFFFF has a zero alpha byte, so the edges of the gradient are transparent rather than
		// white.
		paint.setShader(new LinearGradient(0.0f, 0.0f, getMeasuredWidth(), 0.0f,
        		new int[]{0xFFFFFF, 0xFFFFFFFF, 0xFFFFFF}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
		
		float[] direction =  new float[] {1.0f, 1.0f, 1.0f};
        BlurMaskFilter blur = new BlurMaskFilter(200.0f, BlurMaskFilter.Blur.INNER);
        EmbossMaskFilter emboss = new EmbossMaskFilter(direction, 0.4f, 6.0f, 3.5f);
        paint.setMaskFilter(blur);
		
		canvas.drawRect(rectf, paint);
	}

}
