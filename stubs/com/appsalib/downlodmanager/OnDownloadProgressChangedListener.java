package com.appsalib.downlodmanager;

/**
 * Stand-in for the download manager's progress listener (percent).
 */
public interface OnDownloadProgressChangedListener {
    void onProgressChanged(String fileName, int progress, int requestID);
}
