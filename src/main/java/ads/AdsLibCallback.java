/*
 * Receives the per-request results of a referrer lookup for one package and feeds them back into
 * AdsBusinessManager's state. Both callbacks find the AdsAppInfo by request id in the manager's
 * appInfoMap and update the matching offer's referrer status. They then either send the offer
 * callback or query the referrer again with the manager's referrerHandler, so each result either
 * completes the request or starts another query.
 */
package ads;

import com.utils.LogUtils;

final class AdsLibCallback implements AdsLibListener {
    final AdsBusinessManager manager;

    AdsLibCallback(AdsBusinessManager manager) {
        this.manager = manager;
    }

    /**
     * A null appInfoMap skips everything without a log, and an unknown requestId is only logged.
     * The offer is marked not finished, but the request still moves on through the same branch as
     * in onEnd.
     */
    @Override
    public final void onError(int requestId, String packageName) {
        if (manager.appInfoMap != null) {
            AdsAppInfo info = manager.appInfoMap.get(requestId);
            if (info == null) {
                LogUtils.i("AdsBusinessLib", "AdsLibCallback get AdsAppInfo = null request = " + requestId + " packageName = " + packageName);
            } else {
                AdOffer offer = AdsBusinessManager.getOfferByPackage(info, packageName);
                if (offer != null) {
                    offer.setReferFinished(false);
                }

                if (AdsBusinessManager.hasOfferList(info)) {
                    AdsBusinessManager.sendOfferCallback(manager, requestId, info);
                } else {
                    LogUtils.w("AdsBusinessLib", "onError appInfoOvList and continue get referrer");
                    AdsBusinessManager.queryReferrer(manager, info, manager.referrerHandler);
                }
            }
        }
    }

    @Override
    public final void onEnd(int requestId, String packageName, String referrer, String referrerExtra) {
        LogUtils.i("AdsBusinessLib", "AdsLibCallback onEnd requestID = " + requestId + " packageName = " + packageName);
        if (manager.appInfoMap != null) {
            AdsAppInfo info = manager.appInfoMap.get(requestId);
            if (info == null) {
                LogUtils.i("AdsBusinessLib", "AdsLibCallback get AdsAppInfo = null request = " + requestId + " packageName = " + packageName);
            } else {
                AdOffer offer = AdsBusinessManager.getOfferByPackage(info, packageName);
                if (offer != null) {
                    offer.setReferFinished(true);
                    offer.setReferrer(referrer);
                    offer.setReferrerExtra(referrerExtra);
                    // For ad platform 1005 a PU_GET_REFER_SUCCESS event is also sent through
                    // DataReportKit.
                    if (offer.getAdPlatform() == 1005) {
                        LogUtils.i("AdsBusinessLib", "PUGetReferSuccess");
                        DataReportKit.getInstance().getReport("mbv", "", AdConstants.PU_GET_REFER_SUCCESS).send();
                    }
                }

                if (AdsBusinessManager.hasOfferList(info)) {
                    AdsBusinessManager.sendOfferCallback(manager, requestId, info);
                } else {
                    AdsBusinessManager.queryReferrer(manager, info, manager.referrerHandler);
                }
            }
        }
    }
}
