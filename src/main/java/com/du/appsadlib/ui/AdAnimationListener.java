/*
 * Callback that AnimatedAdView attaches to its spin animation. All three handlers are empty, so
 * starting, repeating or ending the spin changes no state.
 */
package com.du.appsadlib.ui;

import android.view.animation.Animation;

final class AdAnimationListener implements Animation.AnimationListener {

    final AnimatedAdView owner;

    AdAnimationListener(AnimatedAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }
}
