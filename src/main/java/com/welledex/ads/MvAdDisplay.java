/*
 * Holds at most one SlidingAdView: initAdDisplay must run first, because showDrawer builds the
 * drawer from the stored context. showDrawer dismisses any open drawer before it creates, enables
 * and titles a new one, and finishAdDisplay nulls the field, so calling it twice is harmless.
 */
package com.welledex.ads;

import android.content.Context;

import com.du.appsadlib.ui.SlidingAdView;

/**
 * Shows the "HOT APPS" drawer over other apps.
 */
public class MvAdDisplay {
    private Context context;
    private SlidingAdView drawer;

    public void initAdDisplay(Context context) {
        this.context = context;
    }

    /** The drawer asks for its own offers; type and animate do not change it. */
    public void showDrawer(int type, boolean animate) {
        finishAdDisplay();
        drawer = new SlidingAdView(context);
        drawer.setAdEnabled(true);
        drawer.updateTitle("HOT APPS");
    }

    public void finishAdDisplay() {
        if (drawer != null) {
            drawer.dismiss();
            drawer = null;
        }
    }
}
