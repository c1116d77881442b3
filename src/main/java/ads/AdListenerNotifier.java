/*
 * Relays ad show, click and close events to the internal listener of the ad that produced them.
 * Each of the three static methods follows the same path: it returns early on a null context or
 * map or an empty idType, resolves the offer through AppInfoLoader.getOffer, looks up the
 * AdsAppInfo under the offer's request id, and calls the matching MvInternalAdListener method. A
 * missing link anywhere in that chain makes the call a silent no-op.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import com.welledex.ads.MvInternalAdListener;

import java.util.Map;

public class AdListenerNotifier {

    private static final String TAG = "AdsBusinessLib: " + AdListenerNotifier.class.getSimpleName();

    public static void notifyShowSuccess(Context context, int id, String idType, Map<Integer, AdsAppInfo> onMap) {
        if (onMap == null || context == null || TextUtils.isEmpty(idType)) return;

        // The map is then read with offer.getRequestId() rather than with the id argument.
        AdOffer offer = AppInfoLoader.getOffer(context, id, idType, onMap);
        if (offer != null) {
            AdsAppInfo appInfo = onMap.get(offer.getRequestId());
            if (appInfo != null && appInfo.adBuild != null) {
                MvInternalAdListener listener = appInfo.adBuild.getMvInternalAdListener();
                if (appInfo != null && listener != null) {
                    listener.onAdShowSuccess();
                }
            }
        }
    }

    public static void notifyClick(Context context, int id, String idType, Map<Integer, AdsAppInfo> onMap) {
        if (onMap == null || context == null || TextUtils.isEmpty(idType)) return;

        AdOffer offer = AppInfoLoader.getOffer(context, id, idType, onMap);
        if (offer != null) {
            AdsAppInfo appInfo = onMap.get(offer.getRequestId());
            if (appInfo != null && appInfo.adBuild != null) {
                MvInternalAdListener listener = appInfo.adBuild.getMvInternalAdListener();
                if (appInfo != null && listener != null) {
                    listener.onAdClick();
                }
            }
        }
    }

    /**
     * Same lookup chain as notifyShowSuccess; only the listener method called at the end differs.
     */
    public static void notifyClose(Context context, int id, String idType, Map<Integer, AdsAppInfo> onMap) {
        if (onMap == null || context == null || TextUtils.isEmpty(idType)) return;

        AdOffer offer = AppInfoLoader.getOffer(context, id, idType, onMap);
        if (offer != null) {
            AdsAppInfo appInfo = onMap.get(offer.getRequestId());
            if (appInfo != null && appInfo.adBuild != null) {
                MvInternalAdListener listener = appInfo.adBuild.getMvInternalAdListener();
                if (appInfo != null && listener != null) {
                    listener.onAdClose();
                }
            }
        }
    }



}
