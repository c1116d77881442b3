package ads;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the ad core's offer lookup: the offer for fileName (a package name) in the given
 * request, else in the newest request that has one.
 */
final class AppInfoLoader {

    static AdOffer getOffer(Context context, int requestId, String fileName, Map<Integer, AdsAppInfo> map) {
        if (map == null || fileName == null) {
            return null;
        }
        AdsAppInfo info = map.get(requestId);
        AdOffer offer = info == null ? null : AdsBusinessManager.getOfferByPackage(info, fileName);
        int newest = -1;
        if (offer == null) {
            for (Map.Entry<Integer, AdsAppInfo> entry : map.entrySet()) {
                AdOffer found = AdsBusinessManager.getOfferByPackage(entry.getValue(), fileName);
                if (found != null && entry.getKey() > newest) {
                    newest = entry.getKey();
                    offer = found;
                }
            }
        }
        return offer;
    }
}
