package com.du.appsadlib.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

final class OverlayWindow {
    final SlidingAdView host;
    private View overlayView;
    private Context appContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public OverlayWindow(SlidingAdView host, Context context) {
        this.host = host;
        this.overlayView = null;
        this.appContext = null;
        this.windowManager = null;
        this.layoutParams = null;
        this.appContext = context.getApplicationContext();
    }

    // Left / vertically centered, TYPE_PHONE overlay, RGBA_8888, not focusable and not touch modal
    private void initLayoutParams() {
        this.layoutParams.gravity = 19;
        this.layoutParams.type = 2002;
        this.layoutParams.format = 1;
        this.layoutParams.flags = 40;
    }

    private void ensureWindowManager() {
        if(this.windowManager == null) {
            this.windowManager = (WindowManager)this.appContext.getSystemService("window");
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.width = -1;
            this.layoutParams.height = -1;
            this.initLayoutParams();
        }

    }

    public final int getScreenWidth() {
        this.ensureWindowManager();
        int width = 0;
        if(this.windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();

            try {
                this.windowManager.getDefaultDisplay().getMetrics(dm);
            } catch (Exception e) {
                e.printStackTrace();
            }

            width = dm.widthPixels;
        }

        return width;
    }

    public final void removeOverlay(View v) {
        if(this.windowManager != null) {
            try {
                if(this.overlayView != null && v == this.overlayView) {
                    this.windowManager.removeView(this.overlayView);
                    this.overlayView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void resize(View view, int width, int height) {
        if(this.windowManager != null && view == this.overlayView) {
            this.layoutParams.width = width;
            this.layoutParams.height = height;
            this.initLayoutParams();
            this.windowManager.updateViewLayout(this.overlayView, this.layoutParams);
        }

    }

    public final int getScreenHeight() {
        this.ensureWindowManager();
        int height = 0;
        if(this.windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();

            try {
                this.windowManager.getDefaultDisplay().getMetrics(dm);
            } catch (Exception e) {
                e.printStackTrace();
            }

            height = dm.heightPixels;
        }

        return height;
    }

    public final void attachView(View view) {
        this.ensureWindowManager();

        try {
            if(this.overlayView != null) {
                this.windowManager.removeView(this.overlayView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.overlayView = view;
        if(this.overlayView != null) {
            this.windowManager.addView(this.overlayView, this.layoutParams);
            this.overlayView.requestLayout();
            this.overlayView.invalidate();
        }

    }
}
