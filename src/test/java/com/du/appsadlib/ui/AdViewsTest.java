/*
 * Lays out and draws the SDK's ad views with the first offer from AdsTestSupport. It checks which
 * bitmaps and texts reach the canvas and where the children sit, in pixels. It also checks
 * WaveLoadingView.formatCount and FreeCountView, which shows its result.
 */
package com.du.appsadlib.ui;

import static ads.AdsTestSupport.assertDrawn;
import static ads.AdsTestSupport.draw;
import static ads.AdsTestSupport.firstOffer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.AdUtils;
import ads.SpinAnimation;

import com.welledex.ads.MvOfferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Density is 1 here, so dp are pixels. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theCardsAndViewsLayOutAndDrawAnOffer() throws Exception {
        MvOfferInfo offer = firstOffer(app);
        // Robolectric describes a bitmap decoded from a file as this text plus the path, which is
        // how the icon is recognised in the drawn output.
        String icon = "Bitmap for file:" + offer.getAppIconPath();
        View.OnClickListener close = v -> { };

        AdCardView2 card = new AdCardView2(app);
        card.setTitle(offer.getTitle());
        card.setSubtitle(offer.getDescription());
        card.setImageUrl(offer.getAppIconPath());
        card.layoutContent(new FreeCountView(app), close);
        // At 300 by 105 the card puts the icon 5 pixels in from the top left, then the offer's
        // title and description as text.
        assertDrawn(draw(card, 300, 105), icon + " at (5,5)", "text Tower Siege", "text Build walls and hold the tower");

        AnimatedAdView floating = new AnimatedAdView(app);
        floating.setupAd(app, offer.getPackageName(), AdUtils.loadBitmap(offer.getAppIconPath()), offer.getTitle(), close);
        assertDrawn(draw(floating, 100, 120), icon, "text Tower Siege", "lines 2 ovals 1");
        ViewGroup container = (ViewGroup) floating.getChildAt(0);
        AdIconView banner = (AdIconView) container.getChildAt(0);
        // The banner's image sits 7 pixels in from the left, and its height is the banner width
        // less 14, i.e. 7 on each side.
        assertEquals(7, banner.getImageView().getLeft());
        assertEquals(banner.getWidth() - 14, banner.getImageView().getHeight());
        // The title starts 2 pixels below the image's bottom edge.
        assertEquals(banner.getImageView().getBottom() + 2, banner.getTitleView().getTop());
        assertTrue(container.getAnimation() instanceof SpinAnimation);
    }

    @Test
    public void countsAreGroupedByThousands() {
        // Digits are grouped in threes from the right: 1234567 gives 1,234,567 and 12 stays 12.
        // The empty input adds nothing after the last space.
        assertEquals("1,234,567 123,456 1,000 12 ", WaveLoadingView.formatCount("1234567") + " "
                + WaveLoadingView.formatCount("123456") + " " + WaveLoadingView.formatCount("1000") + " "
                + WaveLoadingView.formatCount("12") + " " + WaveLoadingView.formatCount(""));
        FreeCountView count = new FreeCountView(app);
        count.setCount("1234567");
        // FreeCountView's third child shows the formatted count in parentheses after two spaces.
        assertEquals("  (1,234,567)", ((android.widget.TextView) count.getChildAt(2)).getText().toString());
    }
}
