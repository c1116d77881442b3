/*
 * Checks the sliding drawer of offers. showDrawerAd adds a SlidingAdView as the app's only window,
 * which loads eight offer rows and can be expanded, collapsed and dismissed. getStatus reads 2
 * once loaded and 1 once dismissed. rows walks a fixed child path to the list of offer rows, so
 * the tests depend on that layout.
 */
package com.du.appsadlib.ui;

import static ads.AdsTestSupport.await;
import static ads.AdsTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.AdHeaderView;
import ads.AdsTestSupport.WithServer;

import com.welledex.ads.MvNativeAd;
import com.welledex.ads.MvOfferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlidingAdViewTest extends WithServer {
    private final Context app = RuntimeEnvironment.getApplication();

    private static ViewGroup rows(SlidingAdView drawer) {
        ViewGroup panel = (ViewGroup) ((ViewGroup) drawer.getChildAt(0)).getChildAt(0);
        return (ViewGroup) panel.getChildAt(0);
    }

    @Test
    public void theDrawerLoadsItsOffersInItsWindowExpandsCollapsesAndDismisses() {
        MvNativeAd ad = new MvNativeAd(app);
        ad.showDrawerAd(102, false);
        assertEquals(1, windows(app).size());
        final SlidingAdView drawer = (SlidingAdView) windows(app).get(0);
        // Rows are read only after status 2, when the offers have been loaded.
        await(() -> drawer.getStatus() == 2);
        ViewGroup rows = rows(drawer);
        assertEquals(8, rows.getChildCount());
        assertEquals("Tower Siege", ((AdBaseView) rows.getChildAt(0)).getTitleView().getText().toString());
        assertEquals(View.VISIBLE, ((View) rows.getParent()).getVisibility());
        // Waiting for 8 received requests lets the drawer's reporting finish before it is
        // expanded.
        await(() -> server.getReceived().size() == 8);

        drawer.expand();
        // Expanding takes the drawer out of the window list, and collapsing puts it back.
        assertTrue(windows(app).isEmpty());
        drawer.collapse();
        assertEquals(1, windows(app).size());
        ((AdHeaderView) drawer.getChildAt(0)).getHeaderView().performClick();
        assertTrue(windows(app).isEmpty());
        drawer.collapse();
        ad.closeNativeAd();
        assertTrue(windows(app).isEmpty());
        // After closeNativeAd the drawer reads status 1 and no window is left.
        assertEquals(1, drawer.getStatus());
    }

    @Test
    public void laterResultsAddOnlyNewAppsAndATapOnADisabledDrawerDismissesIt() {
        final SlidingAdView drawer = new SlidingAdView(app);
        await(() -> drawer.getStatus() == 2);
        // The drawer already has a row for the farm package, so only the new app adds one: 8 rows
        // become 9, the new one at index 8.
        drawer.getOfferResult(102, Arrays.asList(new MvOfferInfo(1, 2001, "com.example.offers.farm", "Again", "", ""),
                new MvOfferInfo(2, 2001, "com.example.new", "New", "", "")));
        assertEquals(9, rows(drawer).getChildCount());
        assertEquals("New", ((AdBaseView) rows(drawer).getChildAt(8)).getTitleView().getText().toString());
        ((AdHeaderView) drawer.getChildAt(0)).getHeaderView().performClick();
        assertEquals(1, drawer.getStatus());
        assertTrue(windows(app).isEmpty());
    }
}
