/*
 * Base FrameLayout for ad cards. setDefaultStyle(true) paints it opaque white, and false makes its
 * background fully transparent.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Base of the ad cards: a FrameLayout that can take the white card look. */
public class BaseAdView extends FrameLayout {

    public BaseAdView(Context context) {
        super(context);
    }

    protected void setDefaultStyle(boolean on) {
        setBackgroundColor(on ? 0xFFFFFFFF : 0);
    }
}
