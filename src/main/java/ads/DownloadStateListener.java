/*
 * Reacts to download state changes. State 16 sends the download-finish report, marks the offer
 * finished and removes the request. State 32 retries the download up to three times before sending
 * the failed report and removing the request. The state is then forwarded to the internal ad
 * listener when one exists.
 */
package ads;

import com.appsalib.downlodmanager.OnDownloadStateChangedListener;

final class DownloadStateListener implements OnDownloadStateChangedListener {
    final AdsBusinessManager manager;

    DownloadStateListener(AdsBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(String fileName, int state, int requestID) {
        try {
            // Looked up before any removeRequest call, so the listener below is still notified for
            // the state that ends the request.
            AdsAppInfo appInfo = manager.appInfoMap == null ? null : manager.appInfoMap.get(requestID);
            if (state == 16) {
                AdOffer offer = AppInfoLoader.getOffer(manager.context, requestID, fileName, manager.appInfoMap);
                // The reporter is built even when offer is null; its send method then only logs a
                // warning.
                DataReporter dr = new DataReporter(manager.context, offer);
                dr.sendDownloadFinishReport();
                if (offer != null) {
                    offer.markDownloadFinished();
                }

                AdsBusinessManager.removeRequest(manager, requestID);
            } else if (state == 32) {
                AdOffer offer = AppInfoLoader.getOffer(manager.context, requestID, fileName, manager.appInfoMap);
                if (offer != null) {
                    int retry = offer.getRetryCount();
                    // Counts 0, 1 and 2 retry, giving three retries. On the next failure the count
                    // is 3, and the request is reported as failed and removed.
                    if (retry < 3) {
                        AdsBusinessManager.retryDownload(manager, offer);
                        offer.setRetryCount(retry + 1);
                    } else {
                        DataReporter dr = new DataReporter(manager.context, offer);
                        dr.sendDownloadFailedReport();
                        AdsBusinessManager.removeRequest(manager, requestID);
                    }
                }
            }

            if (manager.appInfoMap != null) {
                if (appInfo != null && appInfo.adBuild != null && appInfo.adBuild.getMvInternalAdListener() != null) {
                    appInfo.adBuild.getMvInternalAdListener().onStateChanged(fileName, state, requestID);
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
