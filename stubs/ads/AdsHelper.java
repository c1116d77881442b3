package ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the ad core's helpers: the advertising id and the click redirect. The redirect
 * service that would follow the click URL to the store link is not rebuilt: the referrer is read
 * from the click URL's "referrer" parameter, and a click URL without one is an error.
 */
public final class AdsHelper {

    /** No Google Play services here, so there is no advertising id. */
    public static String getAaid(Context context) {
        return "";
    }

    public static void redirect(Context context, RedirectRequest request, AdsLibListener callback) {
        if (callback == null) {
            return;
        }
        String url = request.getClickUrl();
        String referrer = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("referrer");
        if (TextUtils.isEmpty(referrer)) {
            callback.onError(request.getId(), request.getPackageName());
        } else {
            callback.onEnd(request.getId(), request.getPackageName(), referrer, request.getExtra());
        }
    }
}
