/*
 * Callbacks for offers already delivered: show, click, close and error, plus per-file download
 * state and progress and installs, tagged with the request id.
 */
package com.welledex.ads;

/** Events of the offers a request returned. */
public interface MvInternalAdListener {
    void onAdShowSuccess();

    void onAdClick();

    void onAdClose();

    void onAdError(AdError error);

    void onStateChanged(String fileName, int state, int requestId);

    void onProgressChanged(String fileName, int progress, int requestId);

    void onInstall(String packageName, int requestId);
}
