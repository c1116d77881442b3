/*
 * Each run shifts an AdIconView's scrollOffset by smallPadding (down unless scrollReverse),
 * requests layout and redraw, then reposts itself after 150 ms.
 */
package com.du.appsadlib.ui;

final class MarqueeTicker implements Runnable {

    final AdIconView owner;

    MarqueeTicker(AdIconView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdIconView view = owner;
        if (!view.scrollReverse) {
            view.scrollOffset = view.scrollOffset - view.smallPadding;
        } else {
            view.scrollOffset = view.scrollOffset + view.smallPadding;
        }
        view.root.requestLayout();
        view.root.postInvalidate();
        view.handler.postDelayed(view.scrollTask, 150L);
    }
}
