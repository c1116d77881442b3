package com.du.appsadlib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welledex.ads.MvOfferInfo;

/**
 * Puts one floating ad view in a window of its own. createLayoutParams hands out the params the
 * window will use, so callers edit them before showView.
 */
final class FloatWindowManager {
    final FloatState state;
    FloatViewCreator floatCreator;
    int offerType;
    boolean fromAdClick;
    MvOfferInfo offerInfo;
    View view;
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    private boolean added = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable removeTask = new Runnable() {
        @Override
        public void run() {
            removeFloatView();
        }
    };

    FloatWindowManager(FloatState state) {
        this.state = state;
    }

    WindowManager.LayoutParams createLayoutParams() {
        if (params == null) {
            params = new WindowManager.LayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
        }
        return params;
    }

    /** Adds the view; after seconds (if positive) it is removed again. */
    void showView(Context context, long seconds) {
        if (view == null || added) {
            return;
        }
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, createLayoutParams());
        added = true;
        if (seconds > 0) {
            handler.postDelayed(removeTask, seconds * 1000);
        }
    }

    void removeFloatView() {
        handler.removeCallbacks(removeTask);
        if (added) {
            added = false;
            windowManager.removeView(view);
        }
        if (state.manager == this) {
            state.manager = null;
        }
    }
}
