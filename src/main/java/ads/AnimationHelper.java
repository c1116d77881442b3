/*
 * Static helpers that start three view animations, each finished by a listener class.
 * startBackgroundPulse fades a view's background from nearly transparent to translucent black
 * through BackgroundAlphaListener. animateEntrance runs a combined spin, slide and fade, then
 * SlideInListener follows with a short settle slide. animateViewSwap slides one view in from the
 * left, then ViewSwapListener removes it, reveals another view and grows a container vertically.
 */
package ads;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Simple helper for creating overlay animations from View methods
 */
public final class AnimationHelper {

    public static void startBackgroundPulse(View v) {
        // ValueAnimator needs API level 11, so on older devices the pulse is skipped with no other
        // effect.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }

        // Animates 1 up to 0xA0 (160) over 300ms. The listener writes each value into the alpha
        // byte of a black background.
        ValueAnimator materialAnimation = ValueAnimator.ofInt(1, 0xA0);
        materialAnimation.addUpdateListener(new BackgroundAlphaListener(
                v));
        materialAnimation.setDuration(300).start();

    }

    public static void animateEntrance(View v, float x, float y) {
        if (AdConfig.getEntranceAnimationMode() == 0) {
            return;
        }

        AnimationSet set = new AnimationSet(true /* share interpolators */);
        SpinAnimation spin = new SpinAnimation(270.0f,
                360.0f, x, y);
        spin.setFillAfter(false);
        spin.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(spin);

        // Slides from half the view's width to the left to 10% past its resting place.
        // SlideInListener then moves it from that 10% back to 0.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF,
                0.1f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.00f);
        trans.setFillAfter(true);
        set.addAnimation(trans);

        AlphaAnimation am = new AlphaAnimation(0.4f, 1.0f);
        // Duration set on the AnimationSet applies to all of its child animations, so the spin,
        // slide and fade all take 300ms.
        set.setDuration(300);
        set.addAnimation(am);

        set.setAnimationListener(new SlideInListener(v));

        v.startAnimation(set);
    }

    public static void animateViewSwap(final ViewGroup par,
            final ViewGroup v, final View removeV, final View addV) {
        // Moves the view from one full width to the left into place over 600ms, speeding up as it
        // goes.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.00f,
                Animation.RELATIVE_TO_SELF, 0.00f);
        AnimationSet set = new AnimationSet(true /* share interpolators */);
        anim.setInterpolator(new AccelerateInterpolator());
        set.addAnimation(anim);
        set.setDuration(600);

        set.setAnimationListener(new ViewSwapListener(par, removeV, addV , v));
        removeV.startAnimation(set);
    }

    
}
