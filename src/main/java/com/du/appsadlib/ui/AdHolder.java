package com.du.appsadlib.ui;

import java.util.ArrayList;
import java.util.List;

/** A queue of floating ads and the window state of its shown one. */
public final class AdHolder {
    final List<AdItem> ads = new ArrayList<>();
    final FloatState state = new FloatState();

    public AdHolder() {
    }
}
