/*
 * A plain View that only paints an opaque white background.
 */
package ads;

import android.content.Context;
import android.view.View;

/** The white panel under a card's content. */
public final class BackgroundView extends View {

    public BackgroundView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
    }
}
