/*
 * Robolectric checks of the ad card views, judged by what they draw. A full card is filled from an
 * offer fetched through the SDK facade; the progress ring, the circle glyph and the rounded button
 * are drawn alone, and a compact card is checked for its entrance animation. Every view goes
 * through AdsTestSupport.draw, and the text summary it returns is checked for substrings.
 */
package ads;

import static ads.AdsTestSupport.assertDrawn;
import static ads.AdsTestSupport.draw;
import static ads.AdsTestSupport.firstOffer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;


import com.welledex.ads.MvOfferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Density is 1 here, so dp are pixels. */
@RunWith(RobolectricTestRunner.class)
public class AdCardViewTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theAdCardAndItsPartsLayOutAndDrawAnOffer() throws Exception {
        // The texts expected below assume this first offer is titled "Tower Siege" and described
        // as "Build walls and hold the tower".
        MvOfferInfo offer = firstOffer(app);
        AdCardView card = new AdCardView(app);
        card.buildLayout(false);
        card.setImage(offer.getAppIconPath());
        card.setIcon(offer.getAppIconPath());
        card.getTitleView().setText(offer.getTitle());
        card.getDescriptionView().setText(offer.getDescription());
        String drawn = draw(card, 300, 400);
        // The image and the icon both load the same file, so the bitmap line must appear twice.
        // Splitting "aXbXc" on X gives 3 pieces, which is 2 matches, and the limit of -1 keeps a
        // trailing empty piece so a match at the very end still counts.
        assertEquals(2, drawn.split("Bitmap for file:" + offer.getAppIconPath(), -1).length - 1);
        assertDrawn(drawn, "text Tower Siege", "text Build walls and hold the tower", "text INSTALL",
                "lines 2 ovals 1", "roundRect ff2788f4");
        // The card's first child holds a group whose first child is the image, and the card's
        // second child is the icon. The icon's vertical centre sits on the image's bottom edge: an
        // icon at top 80 with height 40 centres at 100, which must be the image bottom.
        View image = ((ViewGroup) ((ViewGroup) card.getChildAt(0)).getChildAt(0)).getChildAt(0);
        View icon = card.getChildAt(1);
        assertEquals(image.getBottom(), icon.getTop() + icon.getHeight() / 2);

        CircularProgressView progress = new CircularProgressView(app);
        progress.setProgress(25);
        // With a maximum of 100, a progress of 25 sweeps a quarter turn, 90 degrees, starting from
        // -90 at the top; the one circle is the track behind it.
        assertDrawn(draw(progress, 100, 100), "circles 1", "arc -90.0 90.0");
        CircleGlyphView glyph = new CircleGlyphView(app);
        assertDrawn(draw(glyph, 60, 60), "paths 1 lines 0 ovals 0 circles 1");
    }

    @Test
    public void progressIsClampedToItsMaximumAndAPressedButtonTakesItsPressedColour() {
        CircularProgressView progress = new CircularProgressView(app);
        progress.setProgress(150);
        // A progress of 150 is clamped to the full 360 degrees instead of drawing more than one
        // turn.
        assertDrawn(draw(progress, 100, 100), "arc -90.0 360.0");
        try {
            // A negative progress is rejected outright, not clamped to zero.
            progress.setProgress(-1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        RoundedButton button = new RoundedButton(app);
        button.setFillColor(0xFF0000FF);
        button.setPressedColor(0xFFFF0000);
        button.showBorder();
        long now = SystemClock.uptimeMillis();
        // A touch-down at (5, 5) lands inside the 80x30 button, so the button enters its pressed
        // state.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The fill is drawn first, in the pressed colour, and the grey border is drawn after it
        // because showBorder was called.
        assertDrawn(draw(button, 80, 30), "roundRect ffff0000\nroundRect ff888888");
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // After the touch-up the fill goes back to the normal colour while the border stays the
        // same.
        assertDrawn(draw(button, 80, 30), "roundRect ff0000ff\nroundRect ff888888");
    }

    @Test
    public void aCompactCardPlaysItsEntranceOnlyWhenTheModesAreOn() {
        AdCardView card = new AdCardView(app);
        card.buildLayout(true);
        draw(card, 300, 400);
        // With the animation mode at its normal value, drawing a compact card starts an
        // AnimationSet entrance.
        assertTrue(card.getAnimation() instanceof AnimationSet);
        // cardAnimationMode is static and shared by every case in the JVM, so the finally block
        // sets it back to 1 even if the assertion fails.
        AdConfig.cardAnimationMode = 0;
        try {
            card = new AdCardView(app);
            card.buildLayout(true);
            draw(card, 300, 400);
            assertNull(card.getAnimation());
        } finally {
            AdConfig.cardAnimationMode = 1;
        }
    }
}
