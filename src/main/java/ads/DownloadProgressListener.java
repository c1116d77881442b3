/*
 * Forwards download progress for a request to the internal ad listener of the AdsAppInfo stored
 * under that request id in the manager's appInfoMap.
 */
package ads;

import com.utils.LogUtils;

final class DownloadProgressListener implements com.appsalib.downlodmanager.OnDownloadProgressChangedListener {
    final AdsBusinessManager manager;

    DownloadProgressListener(AdsBusinessManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProgressChanged(String fileName, int progress, int requestID) {
        // Any missing link skips the forward. An exception thrown while forwarding is caught and
        // logged here.
        try {
            if (manager.appInfoMap != null) {
                AdsAppInfo appInfo = manager.appInfoMap.get(requestID);
                if (appInfo != null && appInfo.adBuild != null && appInfo.adBuild.getMvInternalAdListener() != null) {
                    appInfo.adBuild.getMvInternalAdListener().onProgressChanged(fileName, progress, requestID);
                }
            }
        } catch (Exception e) {
            LogUtils.i("AdsBusinessLib", "onStateChanged appKey = " + fileName + "crash msg = " + e.getMessage());
            e.printStackTrace();
        }
    }
}
