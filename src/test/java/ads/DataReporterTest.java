/*
 * Sends every DataReporter report to the test server and checks each request's path, body and
 * headers, along with the events DataReportKit records. A second case feeds repeated failures to
 * reporters and counts the resends that arrive. The offer is rebuilt for every case, with request
 * 7, position 1010, offer id 5003 and the server's base URL.
 */
package ads;

import static ads.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ads.AdsTestSupport.WithServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataReporterTest extends WithServer {
    private final Context app = RuntimeEnvironment.getApplication();
    private AdOffer offer;

    @Before
    public void setUp() throws Exception {
        // AppInfo must be initialized before a reporter builds its headers.
        AppInfo.init(app);
        offer = new AdOffer(7, 1010, 1005, 5003, "com.example.offers.racer", "Street Racer", "", "", server.getBaseUrl());
    }

    /** Path and body of each request, once count have arrived. */
    private List<String> received(int count) {
        // Waits for at least count requests and copies the list before reading it, because the
        // server thread may still be adding to it.
        await(() -> server.getReceived().size() >= count);
        List<String> list = new ArrayList<>();
        for (StandInServer.Received r : new ArrayList<>(server.getReceived())) {
            list.add(r.path + " " + r.body);
        }
        return list;
    }

    @Test
    public void reportsReachTheTrackingServerWithTheHeadersAndBodyTheCodeBuilds() {
        DataReporter reporter = new DataReporter(app, offer);
        reporter.sendShowReport();
        reporter.sendClickReport();
        reporter.sendInstallReport();
        reporter.sendDownloadFinishReport();
        reporter.sendActiveReport();
        // The offer's fields as a report query, built from offer 5003, the package, position 1010
        // and request 7.
        String query = "offer=5003&pkg=com.example.offers.racer&pos=1010&req=7";
        List<String> got = received(5);
        // Requests arrive in the order they were sent; the show report alone wraps the query in a
        // JSON object under the key "0".
        assertEquals("/track/show {\"0\":\"" + query + "\"}", got.get(0));
        // The click report sends the query part of the offer's click URL, the text after "?".
        assertEquals("/track/click " + offer.getClickUrl().split("\\?")[1], got.get(1));
        assertEquals("/track/install " + query, got.get(2));
        // The download and active reports add success=1 to the query; install sends the query
        // alone.
        assertEquals("/track/download " + query + "&success=1", got.get(3));
        assertEquals("/track/active " + query + "&success=1", got.get(4));
        StandInServer.Received show = server.getReceived().get(0);
        assertEquals("application/json", show.headers.get("content-type"));
        assertEquals("tk", show.headers.get("from"));
        // The limit of -1 keeps trailing empty fields, so u_data must always split into exactly 11
        // parts.
        String[] user = show.headers.get("u_data").split("#", -1);
        assertEquals(11, user.length);
        assertEquals("com.yzy.zombiekill", user[10]);
        // Field 1 is the literal text "null".
        assertEquals("null", user[1]);
        List<String> events = DataReportKit.getInstance().getSentEvents();
        // Only the install and download reports add kit events here; none are added after them,
        // even though the active report went out last.
        assertEquals("[mbv||PUInstallSuccess, mbv||PUDownloadApkSuccess]", events.subList(events.size() - 2, events.size()).toString());
    }

    @Test
    public void aFailedReportIsResentAsTheSameKindAtMostElevenTimes() {
        DataReporter reporter = new DataReporter(app, offer);
        // Twelve failures with code 6001 on one reporter.
        for (int i = 0; i < 12; i++) {
            reporter.onFailed(6001, null, 500);
        }
        DataReporter other = new DataReporter(app, offer);
        for (int i = 0; i < 11; i++) {
            other.onFailed(4242, null, 500);
        }
        // Failures with other codes, 4242 and 1000, on a second reporter.
        other.onFailed(1000, null, 500);
        // A click report for an app name with no offer behind it.
        new DataReporter(app, "no.such.app", 1).sendClickReport();
        new DataReporter(app, offer).sendActiveFailedReport();
        // Exactly 12 requests arrive in all: 11 jumpgp resends with success=0, then the failed
        // active report. The twelfth 6001 failure, the other codes and the click for no.such.app
        // therefore send nothing.
        List<String> got = received(12);
        for (int i = 0; i < 11; i++) {
            assertTrue(got.get(i), got.get(i).startsWith("/track/jumpgp ") && got.get(i).endsWith("&success=0"));
        }
        assertTrue(got.get(11), got.get(11).startsWith("/track/active ") && got.get(11).endsWith("&success=0"));
        assertEquals(12, server.getReceived().size());
    }
}
