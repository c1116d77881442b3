package com.du.appsadlib.ui;

/** The window that shows a queue's current floating ad. */
final class FloatState {
    FloatWindowManager manager;
}
