/*
 * Exercises MvNativeAd's offer requests against WithServer's server. Each request variant answers
 * through the listener, which Events logs as one line with two numbers and the titles. Show and
 * click notices reach the internal listener and the tracking paths. A missing listener or empty
 * input fails with a named error. Results come back later, so the tests await the log size before
 * reading it.
 */
package com.welledex.ads;

import static ads.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import ads.AdsTestSupport.Events;
import ads.AdsTestSupport.WithServer;
import ads.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MvNativeAdTest extends WithServer {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();

    /**
     * True if any received request has exactly this path; the list's lock is held while iterating.
     */
    private boolean received(String path) {
        synchronized (server.getReceived()) {
            for (StandInServer.Received r : server.getReceived()) {
                if (r.path.equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void offerRequestsAnswerTheHostAndNoticesReachTheInternalListener() throws Exception {
        MvNativeAd ad = new MvNativeAd(app);
        ad.setApAdListener(events);
        ad.setInternalApAdListener(events);
        ad.getMoboAdsData(3, 101);
        ad.getMoboAdsDataByPackageNames(103, Arrays.asList("com.example.offers.chess", "com.example.offers.farm"));
        ad.getMoboAdsDataBySearchKey("race");
        ad.getSpecifiedMboAdsData(2, 1008);
        ad.getSpecifiedMboAdsDataByPrice(40);
        await(() -> events.log.size() == 5);
        List<String> results = new ArrayList<>(events.log);
        // Sorted so the comparison does not depend on the order in which the five answers arrived.
        Collections.sort(results);
        // The counts follow the calls: getMoboAdsData(3, ...) gives three titles and
        // getSpecifiedMboAdsData(2, ...) two. The package-name request gives the farm and chess
        // offers.
        assertEquals(Arrays.asList("1006/101:Tower Siege,Happy Farm,Street Racer", "1008/102:Tower Siege,Happy Farm",
                "1999/102:Tower Siege,Block Puzzle", "67/102:Street Racer", "7000/103:Happy Farm,Chess Master"), results);

        ad.adsShow(1006, "com.example.offers.racer");
        ad.adsClick(1006, "com.example.offers.racer");
        // Show and click are logged without any await, as the sixth and seventh entries after the
        // five results.
        assertEquals(Arrays.asList("show", "click"), events.log.subList(5, 7));
        // Besides the show and click tracking, the click also reaches /track/jumpgp.
        await(() -> received("/track/show") && received("/track/click") && received("/track/jumpgp"));
    }

    @Test
    public void aMissingListenerOrEmptyInputGivesTheNamedError() throws Exception {
        MvNativeAd ad = new MvNativeAd(app);
        try {
            // With no listener set, the request throws instead of answering.
            ad.getMoboAdsData(1, 102);
            fail();
        } catch (Exception e) {
            assertEquals("listener is null", e.getMessage());
        }
        ad.setApAdListener(events);
        try {
            // Even with the ap listener set, the price request still fails with the same message.
            ad.getSpecifiedMboAdsDataByPrice(10);
            fail();
        } catch (Exception e) {
            assertEquals("listener is null", e.getMessage());
        }
        ad.getMoboAdsDataByPackageNames(102, new ArrayList<String>());
        ad.getMoboAdsDataBySearchKey("");
        // An empty package list and an empty search key both give PACKAGENAMES_NULL at once, with
        // no request made.
        assertEquals(Arrays.asList("error " + AdError.PACKAGENAMES_NULL.getErrorMsg(),
                "error " + AdError.PACKAGENAMES_NULL.getErrorMsg()), events.log);
        ad.getMoboAdsDataByPackageNames(102, Arrays.asList("no.such.app"));
        // An unknown package reaches the server and comes back later as a third entry, "error no
        // offer".
        await(() -> events.log.size() == 3);
        assertTrue(events.log.get(2).equals("error no offer"));
    }
}
