/*
 * An ImageView for a card's app icon; setBitmap with null shows the host app's own icon through
 * AdUtils.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The app icon of ads.AdCardView. */
public final class AdIconView extends ImageView {

    public AdIconView(Context context) {
        super(context);
    }

    public void init(Context context) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBitmap(Bitmap bitmap) {
        AdUtils.setIcon(getContext(), this, bitmap);
    }
}
