/*
 * Ends the entrance animation. When the combined set finishes 10% to the right of the view's
 * place, this slides the view from there back to its resting position over 200ms, slowing as it
 * arrives.
 */
package ads;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class SlideInListener implements Animation.AnimationListener {
	  final View view;
	  
    SlideInListener(View view) {
        this.view = view;
      }

      @Override
        public final void onAnimationStart(Animation arg0) {
        }

      @Override
        public final void onAnimationRepeat(Animation arg0) {
        }

      @Override
        public final void onAnimationEnd(Animation arg0) {
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.1f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.00f,
                    Animation.RELATIVE_TO_SELF, 0.00f);
            trans.setDuration(200);
            trans.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(trans);
        }
}
