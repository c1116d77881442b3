/*
 * Static helpers for ad views: decoding image files, showing a bitmap with the host icon as a
 * fallback, and checking connectivity before a request.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;

public final class AdUtils {

    /** Decodes a local image file; null for an empty path or a file that does not decode. */
    public static Bitmap loadBitmap(String path) {
        // This also catches a null path, so the decoder is never called without one.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Images are cached files by the time views get them, so this is loadBitmap. */
    public static Bitmap loadImage(String url) {
        // The argument is decoded as a local file path; it is never fetched over the network.
        return loadBitmap(url);
    }

    /** Shows the bitmap, or the host app's icon when there is none. */
    public static void setImage(Context context, ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            // This is the launcher icon of the app this code runs in.
            view.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        }
    }

    public static void setIcon(Context context, ImageView view, Bitmap bitmap) {
        // Uses the same fallback as setImage, so a null icon shows the host app's icon.
        setImage(context, view, bitmap);
    }

    /** Ads are requested only while a network is connected. */
    public static boolean canRequestAd(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
