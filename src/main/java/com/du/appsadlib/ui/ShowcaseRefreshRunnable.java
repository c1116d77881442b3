package com.du.appsadlib.ui;

/** Fills the showcase's cards from its manager's offers. */
final class ShowcaseRefreshRunnable implements Runnable {

    final ShowcaseView view;

    ShowcaseRefreshRunnable(ShowcaseView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.populateCards();
    }
}
