/*
 * Styles a view as a white card with rounded corners. The border width is rounded to whole pixels:
 * 1 dp at density 2.75 gives 3.25, so 3 px.
 */
package ads;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ViewAnimator {

    /** Gives the view a white background with rounded corners and a gray border, both in dp. */
    public static void applyStyle(View view, int cornerDp, int borderDp) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(cornerDp * density);
        bg.setStroke((int) (borderDp * density + 0.5f), 0xFFDDDDDD);
        view.setBackground(bg);
    }
}
