/*
 * Checks the banner that MvNativeAd.createBannerView builds against the server WithServer
 * provides. The banner stays invisible until its first offer shows, then reports each show to
 * /track/show. It refreshes on its interval, and only while a network is available. Events records
 * listener callbacks by name, and idle and await let the SDK's queued work run.
 */
package com.du.appsadlib.ui;

import static ads.AdsTestSupport.assertDrawn;
import static ads.AdsTestSupport.await;
import static ads.AdsTestSupport.draw;
import static ads.AdsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import ads.AdsTestSupport.Events;
import ads.AdsTestSupport.WithServer;
import ads.StandInServer;

import com.welledex.ads.MvNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;


@RunWith(RobolectricTestRunner.class)
public class AutoRefreshAdViewTest extends WithServer {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();

    /**
     * Counts the show reports for one placement; the body must contain "&pos=" + pos + "&", so
     * another pos that merely starts with the same digits is not counted.
     */
    private int showReports(String pos) {
        int n = 0;
        // Holds the list's lock while iterating, so additions made under the same lock cannot
        // interleave with the count.
        synchronized (server.getReceived()) {
            for (StandInServer.Received r : server.getReceived()) {
                n += r.path.equals("/track/show") && r.body.contains("&pos=" + pos + "&") ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void theBannerShowsAnOfferForItsPlacementAndRefreshesOnItsInterval() {
        AutoRefreshAdView banner = (AutoRefreshAdView) new MvNativeAd(app).createBannerView(events, 640005);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        await(() -> events.count("show") == 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // At 320 by 80 the banner draws the offer title, the free label and the install button
        // text.
        assertDrawn(draw(banner, 320, 80), "text Tower Siege", "text FREE ", "text INSTALL");
        banner.performClick();
        assertEquals(1, events.count("click"));
        idle(30);
        // After idle(30) a second show and a second show report for placement 1012 must arrive;
        // that is the refresh.
        await(() -> events.count("show") == 2 && showReports("1012") == 2);
    }

    @Test
    public void withoutANetworkItRetriesAfterTheIntervalAndTenSecondsGiveNoRefresh() throws Exception {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        // The real network info is kept so it can be restored after the banner has been started
        // offline.
        NetworkInfo network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        cm.setActiveNetworkInfo(null);
        AutoRefreshAdView banner = (AutoRefreshAdView) new MvNativeAd(app).createBannerView(events, 640005);
        banner.setRefreshInterval(10);
        idle(5);
        // The real sleep and the following idle(0) let background work finish and post its results
        // before the log is read.
        Thread.sleep(200);
        idle(0);
        assertEquals(0, events.log.size());
        cm.setActiveNetworkInfo(network);
        // The 5 idled before the network returned plus these 5 make up the interval of 10, so the
        // retry shows exactly one offer.
        idle(5);
        await(() -> events.count("show") == 1);
        idle(60);
        Thread.sleep(200);
        idle(0);
        // Still one show after idle(60) and settling: no refresh came in that span.
        assertEquals(1, events.count("show"));
        // The banner's second child, when clicked, hides the whole banner as GONE.
        banner.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
