package com.appsalib.downlodmanager;

/**
 * Stand-in for the download manager's state listener. States: 16 finished, 32 failed.
 */
public interface OnDownloadStateChangedListener {
    void onStateChanged(String fileName, int state, int requestID);
}
