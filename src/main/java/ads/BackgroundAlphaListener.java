/*
 * Turns each animated integer into the alpha byte of a black background and redraws the target.
 * For example, the final value 0xA0 gives 0xA0000000, which is 160/255 opaque black.
 */
package ads;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

final class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {
	  final View target;

	  private IntEvaluator evaluator;

	  BackgroundAlphaListener(View target) {
	    this.target = target;
	    evaluator = new IntEvaluator();
	  }
 
	  @Override
	  public final void onAnimationUpdate(ValueAnimator animation) {
	    int strength = ((Integer) animation.getAnimatedValue()).intValue();
	    
	    target.setBackgroundColor(strength << 24);
	    target.postInvalidate();
	  }
}
