/*
 * Ends a view swap. When the slide on removeV finishes, removeV is taken out of par and addV is
 * made visible. The container v then grows vertically from zero to full height around its center
 * over 500ms.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class ViewSwapListener implements Animation.AnimationListener {
	
	  final ViewGroup par;
	  final View removeV;
	  final View addV;
	  final ViewGroup v;
	  
    ViewSwapListener(ViewGroup par, View removeV, View addV, ViewGroup v) {
        this.par = par;
		this.removeV = removeV;
		this.addV = addV;
		this.v = v;
      }
        @Override
        public final void onAnimationStart(Animation arg0) {
        }

        @Override
        public final void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public final void onAnimationEnd(Animation arg0) {
            ScaleAnimation anim2 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim2.setDuration(500);

            // The removal happens only after the slide animation ends, so the outgoing view is
            // visible for its whole animation.
            par.removeView(removeV);
            addV.setVisibility(View.VISIBLE);
            v.startAnimation(anim2);
        }
}
