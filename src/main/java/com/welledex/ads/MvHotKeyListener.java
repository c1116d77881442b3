package com.welledex.ads;

/** Receiver of hot search keys; the SDK only passes it on. */
public interface MvHotKeyListener {
}
