/*
 * A spinner shown by startLoading and hidden by stopLoading. It uses INVISIBLE rather than GONE,
 * so it keeps its space and neighbouring views don't move when it appears.
 */
package ads;

import android.content.Context;
import android.widget.ProgressBar;

/** An indeterminate spinner, shown while loading. */
public final class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
        setVisibility(INVISIBLE);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(INVISIBLE);
    }
}
