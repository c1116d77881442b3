/*
 * A slide-out drawer: a fixed-size tab pinned to the left middle and a ScrollView panel that fills
 * the rest, offset by the tab's width. open records whether refresh was called since the last
 * reset, so content set while open appears at once. Every show or hide goes through the
 * AdViewListener, which resizes the host window; the listener is optional and every call skips it
 * when it is null.
 */
package ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.utils.DensityUtils;

/**
 * A drawer: a header tab at the left edge and, right of it, a scrolling panel with the content.
 * refresh opens the drawer and reset closes it, as does a tap outside the panel. The panel shows
 * once the drawer is open and has content; the listener sizes the host window to match.
 */
public final class AdHeaderView extends FrameLayout implements View.OnClickListener {
    private static final int HEADER_WIDTH = 80;
    private static final int HEADER_HEIGHT = 40;

    private AdViewListener listener = null;
    private View headerView = null;
    private View content = null;
    private final ScrollView panel;
    private boolean open = false;

    public AdHeaderView(Context context) {
        super(context);
        panel = new ScrollView(context);
        panel.setBackgroundColor(0xFFF0F0F0);
        panel.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Starts the panel where the tab ends, so the two never overlap.
        params.leftMargin = DensityUtils.dipToPx(context, HEADER_WIDTH);
        addView(panel, params);
        // Taps that no child consumes reach this frame and close the drawer through onClick.
        setOnClickListener(this);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View view) {
        // Only one tab is ever attached: the previous view is removed before the new one is added.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        LayoutParams params = new LayoutParams(DensityUtils.dipToPx(getContext(), HEADER_WIDTH),
                DensityUtils.dipToPx(getContext(), HEADER_HEIGHT));
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(view, params);
    }

    public View getHeaderView() {
        return headerView;
    }

    /** The tab's width in dp. */
    public int getHeaderWidth() {
        return HEADER_WIDTH;
    }

    /** The tab's height in dp. */
    public int getHeaderHeight() {
        return HEADER_HEIGHT;
    }

    public void setTitle(String title) {
        if (headerView instanceof TextView) {
            ((TextView) headerView).setText(title);
        }
    }

    /** The panel takes three quarters of the window's width. */
    public void setWindowSize(int width, int height) {
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        // For example, a 720 px wide window gives a 540 px panel.
        params.width = width * 3 / 4;
        panel.setLayoutParams(params);
    }

    public void setContent(View view) {
        panel.removeAllViews();
        panel.addView(view);
        content = view;
        // Content that arrives after refresh is shown at once; content that arrives before refresh
        // waits for the next refresh.
        if (open) {
            showPanel();
        }
    }

    public void refresh() {
        open = true;
        if (listener != null) {
            // The listener gets fillContainer before the panel shows, then fillContainerOnShow and
            // onShown from showPanel, in that order.
            listener.fillContainer();
        }
        if (content != null) {
            showPanel();
        }
    }

    public void reset() {
        open = false;
        // The hide callbacks run even when the drawer was already closed.
        panel.setVisibility(GONE);
        if (listener != null) {
            listener.fillContainerOnHide();
            listener.resizeContainer();
        }
    }

    private void showPanel() {
        panel.setVisibility(VISIBLE);
        if (listener != null) {
            listener.fillContainerOnShow();
            listener.onShown();
        }
    }

    @Override
    public void onClick(View v) {
        reset();
    }
}
