/*
 * Tests the referrer lookup and how SDK events reach the host's listeners. OfferRedirectTask
 * answers an AdsLibListener with an offer's referrer and records a PUGetRefer event, counted
 * before and after each launch through DataReportKit. Further cases load offers into
 * AdsBusinessManager.appInfoMap by request id and drive AdsLibCallback, AdListenerNotifier and the
 * download listeners, then check what Events logged, which requests were dropped from the map and
 * which reports reached the test server.
 */
package ads;

import static ads.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ads.AdsTestSupport.Events;
import ads.AdsTestSupport.WithServer;

import com.welledex.ads.MvNativeAd;
import com.welledex.ads.MvNativeAdBuild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferRedirectTaskTest extends WithServer {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * Filled from SDK threads, so it is synchronized like the Events log.
     */
    private final List<String> referrers = Collections.synchronizedList(new ArrayList<String>());

    private final AdsLibListener listener = new AdsLibListener() {
        @Override
        public void onError(int requestId, String packageName) {
            referrers.add(requestId + " " + packageName + " error");
        }

        @Override
        public void onEnd(int requestId, String packageName, String referrer, String referrerExtra) {
            referrers.add(requestId + " " + packageName + " " + referrer + " " + referrerExtra);
        }
    };

    private AdOffer offer(int request, int position, int type, String pkg) {
        // Every offer shares offer id 5001 and title T, so expected strings differ only in
        // request, position, type and package.
        return new AdOffer(request, position, type, 5001, pkg, "T", "", "", server.getBaseUrl());
    }

    private int events(String event) {
        // The kit's event list keeps growing across cases, so tests compare counts against a
        // baseline taken first.
        return Collections.frequency(DataReportKit.getInstance().getSentEvents(), event);
    }

    @Test
    public void aRedirectAnswersWithTheOffersReferrerAndTheListenersHearTheirOffers() throws Exception {
        int refers = events("mbv||PUGetRefer");
        OfferRedirectTask.launchWithCallback(app, offer(3, 1005, 102, "a.pkg"), listener);
        await(() -> referrers.size() == 1 && events("mbv||PUGetRefer") == refers + 1);
        // The answer holds the request id, the package, a referrer built from offer id 5001 and an
        // extra holding the position.
        assertEquals("3 a.pkg utm_source=catalog&utm_campaign=5001 pos=1005", referrers.get(0));

        MvNativeAd ad = new MvNativeAd(app);
        ad.setApAdListener(events);
        ad.setInternalApAdListener(events);
        // Both listeners are set before the request, so the offer list and the later show, click
        // and close notices all reach events.
        ad.getMoboAdsData(2, 102);
        await(() -> events.offers != null);
        AdsBusinessManager manager = AdsBusinessManager.getInstance(app);
        // Looks up the request id the fetched farm offer was stored under; -1 asks by package
        // alone.
        int request = manager.getAppInfoOv("com.example.offers.farm", -1).getRequestId();
        AdListenerNotifier.notifyShowSuccess(app, request, "com.example.offers.farm", manager.appInfoMap);
        // A request id of -1 still delivers the click, because the offer is found by package.
        AdListenerNotifier.notifyClick(app, -1, "com.example.offers.farm", manager.appInfoMap);
        AdListenerNotifier.notifyClose(app, request, "", manager.appInfoMap);
        AdListenerNotifier.notifyClose(app, request, "no.such.app", manager.appInfoMap);
        // Of the three close notices, exactly one reaches the listener; the log below has a single
        // "close".
        AdListenerNotifier.notifyClose(app, request, "com.example.offers.tower", manager.appInfoMap);
        new DownloadProgressListener(manager).onProgressChanged("com.example.offers.farm", 40, request);
        new DownloadStateListener(manager).onStateChanged("com.example.offers.farm", 16, request);
        assertEquals(Arrays.asList("show", "click", "close", "progress com.example.offers.farm 40",
                "state com.example.offers.farm 16"), events.log.subList(1, events.log.size()));
        // State 16 ends the request, so its entry is removed from appInfoMap.
        assertTrue(manager.appInfoMap.get(request) == null);
        await(() -> server.getReceived().size() == 1);
        // Finishing the download sends one report marked success=1.
        assertTrue(server.getReceived().get(0).body.endsWith("&success=1"));
    }

    @Test
    public void withoutACallbackOrAnOfferNothingAnswersAndOnlyPositionTenOhFiveReportsTheRefer() throws Exception {
        int refers = events("mbv||PUGetRefer");
        // launch takes no listener, so nothing answers it in referrers.
        OfferRedirectTask.launch(app, offer(4, 1005, 102, "b.pkg"));
        OfferRedirectTask.launchWithCallback(app, null, listener);
        OfferRedirectTask.launchWithCallback(app, offer(5, 1006, 1005, "c.pkg"), listener);
        await(() -> referrers.size() == 1 && events("mbv||PUGetRefer") == refers + 1);
        // Gives any late answer or extra refer event time to show up before the exact counts are
        // checked.
        Thread.sleep(100);
        assertEquals(Arrays.asList("5 c.pkg utm_source=catalog&utm_campaign=5001 pos=1006"), referrers);
        // Across the three launches only one PUGetRefer event is recorded.
        assertEquals(refers + 1, events("mbv||PUGetRefer"));
    }

    @Test
    public void aFailedReferrerLookupStillDeliversTheList() {
        AdsBusinessManager manager = AdsBusinessManager.getInstance(app);
        MvNativeAdBuild build = MvNativeAdBuild.createMvNativeAdBuild().setMvAdListener(events).setMvInternalAdListener(events);
        AdOffer first = offer(900, 1006, 102, "a.pkg");
        // Marking the first offer as already queried leaves the error on a.pkg with no further
        // lookup, so the list goes out as it is.
        first.referQueried = true;
        manager.appInfoMap.put(900, new AdsAppInfo(build, Arrays.asList(first, offer(900, 1006, 102, "b.pkg"))));
        new AdsLibCallback(manager).onError(900, "a.pkg");
        // Request 901 was never stored, so this onEnd delivers nothing more.
        new AdsLibCallback(manager).onEnd(901, "a.pkg", "r", "");
        await(() -> events.offers != null);
        // One list line only, holding both offers: the failed lookup did not drop a.pkg.
        assertEquals("[1006/102:T,T]", events.log.toString());
    }

    @Test
    public void aFailedDownloadIsRetriedThreeTimesThenReportedAndItsRequestDropped() {
        AdsBusinessManager manager = AdsBusinessManager.getInstance(app);
        MvNativeAdBuild build = MvNativeAdBuild.createMvNativeAdBuild().setMvInternalAdListener(events);
        manager.appInfoMap.put(910, new AdsAppInfo(build, Arrays.asList(offer(910, 1006, 102, "a.pkg"))));
        DownloadStateListener downloads = new DownloadStateListener(manager);
        for (int i = 0; i < 4; i++) {
            // State 32 four times for the same request.
            downloads.onStateChanged("a.pkg", 32, 910);
        }
        // Every one of the four state changes is passed on to the listener.
        assertEquals(Collections.nCopies(4, "state a.pkg 32"), events.log);
        assertTrue(manager.appInfoMap.get(910) == null);
        await(() -> server.getReceived().size() == 1);
        // After the last failure the request is dropped and a single report with success=0 is
        // sent.
        assertTrue(server.getReceived().get(0).body.endsWith("&success=0"));
    }
}
