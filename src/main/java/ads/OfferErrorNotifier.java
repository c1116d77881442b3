/*
 * Delivers a failed offer request to the ad's listeners; as a Runnable it can be posted to
 * whatever thread the caller chooses. run passes the same AdError first to the public MvAdListener
 * through onError and then to the MvInternalAdListener through onAdError, each only if present.
 */
package ads;

import com.welledex.ads.AdError;
import com.welledex.ads.MvAdListener;
import com.welledex.ads.MvInternalAdListener;
import com.utils.LogUtils;

final class OfferErrorNotifier implements Runnable {
    final AdsBusinessManager manager;

    final int requestId;
    final AdsAppInfo appInfo;
    final AdError error;

    OfferErrorNotifier(AdsBusinessManager manager, int requestID, AdsAppInfo info, AdError code) {
        this.manager = manager;
        this.requestId = requestID;
        this.appInfo = info;
        this.error = code;
    }

    @Override
    public void run() {
        LogUtils.i("AdsBusinessLib", "sendGetOfferCallBackFailed requestID = " + requestId);
        // A null appInfo or adBuild makes the run a no-op apart from the log line.
        if (appInfo != null) {
            if (appInfo.adBuild != null) {
                MvAdListener mvAdListener = appInfo.adBuild.getMvAdListener();
                if (mvAdListener != null) {
                    mvAdListener.onError(error);
                }
                MvInternalAdListener mvInternalAdListener = appInfo.adBuild.getMvInternalAdListener();
                if (mvInternalAdListener != null) {
                    mvInternalAdListener.onAdError(error);
                }
            }
        }
    }
}
