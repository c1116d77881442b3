/*
 * Shared helpers for the ads tests. WithServer gives each case its own HTTP server. await pumps
 * the main looper until a condition holds, because the SDK delivers results from background
 * threads through posted work. draw turns everything a view draws into a text summary that
 * assertDrawn searches, and Events records every listener callback as a line of text that tests
 * compare.
 */
package ads;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.welledex.ads.AdError;
import com.welledex.ads.MvAdListener;
import com.welledex.ads.MvInternalAdListener;
import com.welledex.ads.MvNativeAd;
import com.welledex.ads.MvOfferInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for the SDK's background threads, records what its listeners hear and what its views draw. */
public final class AdsTestSupport {

    /** A test with its own stand-in server on a free port, started before each case and stopped after. */
    public abstract static class WithServer {
        /**
         * Created fresh before each case, so requests recorded in one case never show up in
         * another.
         */
        protected StandInServer server;

        @Before
        public void startServer() throws Exception {
            // Port 0 makes the server pick any free port; tests reach it through
            // server.getBaseUrl().
            server = StandInServer.start(0);
        }

        @After
        public void stopServer() {
            server.stop();
        }
    }

    /** Idles the main looper until done holds (offers arrive from background threads). */
    public static void await(BooleanSupplier done) {
        // Up to 2000 rounds with a 10 ms sleep gives roughly 20 seconds before the timeout.
        for (int i = 0; i < 2000; i++) {
            // The looper is idled before each check, so a result that a background thread posted
            // to the main thread gets run before done is tested.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked, which ends the wait at once instead of swallowing the
                // interrupt.
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** The first offer a host gets from the facade: one offer of type 102. */
    public static MvOfferInfo firstOffer(Context context) throws Exception {
        final Events events = new Events();
        MvNativeAd ad = new MvNativeAd(context);
        ad.setApAdListener(events);
        // Per the javadoc above, this requests one offer of type 102; the result reaches events on
        // the main looper that await pumps.
        ad.getMoboAdsData(1, 102);
        // getOfferResult sets offers before it builds its log line, so await ends as soon as a
        // list arrives; an empty list would make get(0) below throw.
        await(() -> events.offers != null);
        return events.offers.get(0);
    }

    /** Lets the main looper run the given seconds of posted work. */
    public static void idle(int seconds) {
        // Moves the main looper's clock forward, so work posted with a delay up to that many
        // seconds runs now.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The views in the app's overlay windows. */
    public static List<View> windows(Context context) {
        // Reads the views added through the WindowManager from Robolectric's shadow, without
        // putting anything on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(WindowManager.class))).getViews();
    }

    /** Lays the view out at width x height and draws it: the bitmaps, shapes and texts drawn. */
    public static String draw(View view, int width, int height) {
        // EXACTLY specs force the view to the given size whatever its layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // A real ARGB bitmap backs the canvas; the draw calls themselves are recorded by the
        // shadow read below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // Output order is fixed: the shadow's description, one counts line, then one line per
        // round rect, per arc and per text, each in draw order.
        StringBuilder sb = new StringBuilder(drawn.getDescription()).append("\npaths ").append(drawn.getPathPaintHistoryCount())
                .append(" lines ").append(drawn.getLinePaintHistoryCount()).append(" ovals ").append(drawn.getOvalPaintHistoryCount())
                .append(" circles ").append(drawn.getCirclePaintHistoryCount());
        for (int i = 0; i < drawn.getRoundRectPaintHistoryCount(); i++) {
            // Colours are printed as ARGB hex with Integer.toHexString, so 0xFFFF0000 becomes
            // "ffff0000".
            sb.append("\nroundRect ").append(Integer.toHexString(drawn.getDrawnRoundRect(i).paint.getColor()));
        }
        for (int i = 0; i < drawn.getArcPaintHistoryCount(); i++) {
            // Angles are floats, so a 90 degree sweep from the top prints as "-90.0 90.0".
            sb.append("\narc ").append(drawn.getDrawnArc(i).startAngle).append(' ').append(drawn.getDrawnArc(i).sweepAngle);
        }
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            sb.append("\ntext ").append(drawn.getDrawnTextEvent(i).text);
        }
        return sb.toString();
    }

    public static void assertDrawn(String drawn, String... parts) {
        for (String part : parts) {
            // A plain substring check; a part that spans a newline therefore also checks that two
            // lines are adjacent and in order.
            assertTrue(part + " in " + drawn, drawn.contains(part));
        }
    }

    /** Each event as text: "POSITION/TYPE:title,title" for offers, else the event's name. */
    public static final class Events implements MvAdListener, MvInternalAdListener {
        /**
         * Callbacks arrive from SDK threads while the test thread reads, which is why the list is
         * synchronized.
         */
        public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        public List<MvOfferInfo> offers;

        @Override
        public void getOfferResult(int offerType, List<MvOfferInfo> list) {
            offers = list;
            // Lists are labelled by the first offer's position and the result type, and the titles
            // follow comma-separated: two offers titled T at position 1006 with type 102 give
            // "1006/102:T,T".
            StringBuilder sb = new StringBuilder(list.get(0).getAdPosition() + "/" + offerType + ":");
            for (MvOfferInfo o : list) {
                sb.append(o == list.get(0) ? "" : ",").append(o.getTitle());
            }
            log.add(sb.toString());
        }

        @Override
        public void onError(AdError error) {
            log.add("error " + error.getErrorMsg());
        }

        @Override
        public void onAdShowSuccess() {
            log.add("show");
        }

        @Override
        public void onAdClick() {
            log.add("click");
        }

        @Override
        public void onAdClose() {
            log.add("close");
        }

        @Override
        public void onAdError(AdError error) {
            log.add("adError " + error.getErrorMsg());
        }

        @Override
        public void onStateChanged(String fileName, int state, int requestId) {
            log.add("state " + fileName + " " + state);
        }

        @Override
        public void onProgressChanged(String fileName, int progress, int requestId) {
            log.add("progress " + fileName + " " + progress);
        }

        @Override
        public void onInstall(String packageName, int requestId) {
            log.add("install " + packageName);
        }

        public int count(String event) {
            // A synchronized list must be locked by hand while it is iterated, and
            // Collections.frequency iterates it.
            synchronized (log) {
                return Collections.frequency(log, event);
            }
        }
    }
}
