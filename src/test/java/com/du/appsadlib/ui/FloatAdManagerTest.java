/*
 * Checks the floating ad windows. showFloadingAd opens one AnimatedAdView window and sends one
 * mbv||PUShowAd event. FloatAdManager shows queued offers one window at a time and drops a timed
 * one after its display timeout. An untimed one stays until a tap or its close icon closes it.
 * windows(app) lists the open windows. puShows is always compared with a count read at the start
 * of a test, so events sent earlier do not matter.
 */
package com.du.appsadlib.ui;

import static ads.AdsTestSupport.await;
import static ads.AdsTestSupport.idle;
import static ads.AdsTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.AdsTestSupport.Events;
import ads.DataReportKit;
import ads.AdsTestSupport.WithServer;

import com.welledex.ads.MvNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FloatAdManagerTest extends WithServer {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();

    private static int puShows() {
        // Collections.frequency counts exact string matches among the events the DataReportKit
        // instance has sent.
        return Collections.frequency(DataReportKit.getInstance().getSentEvents(), "mbv||PUShowAd");
    }

    @Test
    public void queuedOffersShowOneAtATimeInTheFloatingWindowAndTimeOut() throws Exception {
        int pu = puShows();
        MvNativeAd ad = new MvNativeAd(app);
        ad.setInternalApAdListener(events);
        ad.showFloadingAd(1005);
        await(() -> windows(app).size() == 1 && events.count("show") == 1);
        assertTrue(windows(app).get(0) instanceof AnimatedAdView);
        assertEquals(pu + 1, puShows());

        FloatAdManager manager = new FloatAdManager(app);
        manager.setDisplayTimeout(5);
        ad.setApAdListener(events);
        ad.getMoboAdsData(2, 102);
        await(() -> events.offers != null);
        manager.enqueue(events.offers.get(0), true, 102, false, 0, true);
        manager.enqueue(events.offers.get(1), true, 102, false, 0, true);
        // Two offers are queued but only one window opens; the second waits its turn.
        idle(0);
        assertEquals(1, windows(app).size());
        assertTrue(windows(app).get(0) instanceof AdCardView2);
        // Idling the same 5 that was set as the display timeout leaves no window open.
        idle(5);
        assertTrue(windows(app).isEmpty());
    }

    @Test
    public void anUntimedAdStaysUntilATapReportsAClickOrItsCloseIconClosesIt() throws Exception {
        int pu = puShows();
        MvNativeAd ad = new MvNativeAd(app);
        ad.setApAdListener(events);
        ad.setInternalApAdListener(events);
        ad.getMoboAdsData(2, 1005);
        await(() -> events.offers != null);
        FloatAdManager manager = new FloatAdManager(app);
        manager.enqueue(events.offers.get(0), false, 1005, true, 0, false);
        idle(600);
        // Even after idle(600), this enqueue sends no PU show event, so the count still equals its
        // starting value.
        assertEquals(pu, puShows());
        // A tap on the window both reports a click and closes it.
        windows(app).get(0).performClick();
        assertEquals(1, events.count("click"));
        assertTrue(windows(app).isEmpty());
        manager.enqueue(events.offers.get(1), false, 102, false, 0, true);
        idle(600);
        ((ViewGroup) windows(app).get(0)).getChildAt(1).performClick();
        assertTrue(windows(app).isEmpty());
        assertEquals(1, events.count("click"));
    }
}
