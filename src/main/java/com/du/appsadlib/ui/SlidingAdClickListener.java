/*
 * Header tap handler for SlidingAdView: if ads are disabled it removes the view, otherwise it
 * expands it. In both cases it then sets status to 1.
 */
package com.du.appsadlib.ui;

import android.view.View;

final class SlidingAdClickListener implements View.OnClickListener {

    final SlidingAdView owner;

    SlidingAdClickListener(SlidingAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SlidingAdView slidingView = this.owner;
        if (!slidingView.enabled) {
            slidingView.dismiss();
        } else {
            slidingView.onTapExpand();
        }
        this.owner.status = 1;
    }
}
