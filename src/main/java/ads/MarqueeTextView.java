/*
 * A TextView that always reports itself focused, which TextView checks before running a marquee.
 * The view still needs marquee ellipsizing on a single line to scroll.
 */
package ads;

import android.content.Context;
import android.widget.TextView;

/** A TextView whose marquee scrolls without focus. */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
