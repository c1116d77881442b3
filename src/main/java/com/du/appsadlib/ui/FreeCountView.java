/*
 * Horizontal row of a "FREE " label, a WaveLoadingView strip and a count in parentheses. setScale
 * forwards to the strip's progress, setCount adds comma grouping before showing the count, and
 * setAnimating starts or stops the strip.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.DensityUtils;

public final class FreeCountView extends LinearLayout {

    /**
     * Passed to WaveLoadingView.setProgress, which clips the second paint pass to
     * clipWidth*progress/5. So 4.6 covers 92% of the strip.
     */
    private float scale = 4.6F;
    private String count = "99999";
    private WaveLoadingView barView = null;
    private TextView countLabel = null;

    public FreeCountView(Context context) {
        super(context);
        TextView freeLabel = new TextView(context);
        barView = new WaveLoadingView(context);
        countLabel = new TextView(context);
        
        int topMargin = DensityUtils.dipToPx(context, 1);
        setOrientation(LinearLayout.HORIZONTAL);
        
        addView(freeLabel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        freeLabel.setText("FREE ");
        freeLabel.setTextSize(12.0F);
        freeLabel.setTextColor(0xFFC87E23);
        
        // The strip's width comes from its own clipWidth, so the row reserves exactly the width of
        // the drawn stars.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                barView.getClipWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.CENTER_VERTICAL;
        barParams.topMargin = topMargin;
        addView(barView, barParams);
        barView.setProgress(scale);
        
        addView(countLabel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The initial count is shown without grouping, as "  (99999)".
        showCount(count);
        countLabel.setLines(1);
        countLabel.setEllipsize(TextUtils.TruncateAt.END);
        countLabel.setTextSize(12.0F);
        // Replaces the label colour set above; this later call decides the colour.
        freeLabel.setTextColor(0xFFFF0000);
        countLabel.setTextColor(0xFF888888);
    }

    /**
     * Requests a layout because the text width changes with the count.
     */
    private void showCount(String text) {
        countLabel.setText("  (" + text + ")");
        requestLayout();
    }

    public final void setScale(float scale) {
        this.scale = scale;
        barView.setProgress(scale);
    }

    // Inserts a comma between every group of three digits
    public final void setCount(String countStr) {
        // groups is one more than the number of full triples, so the loop always reaches the
        // leading chunk. "1234567" gives ",567", then ",234,567", then "1,234,567" at pos -2.
        // "123456" ends at pos 0 with "123,456". An empty string gives an empty count, and null
        // throws on length() before count is changed.
        int groups = countStr.length() / 3 + 1;
        int pos = countStr.length();
        count = "";
        for (int i = 0; i < groups; i++) {
            pos -= 3;
            if (pos <= 0) {
                count = countStr.substring(0, pos + 3) + count;
                break;
            }
            count = "," + countStr.substring(pos, pos + 3) + count;
        }
        if (count != null) {
            showCount(count);
        }
    }

    public final void setAnimating(boolean animate) {
        barView.setRunning(animate);
    }
}
