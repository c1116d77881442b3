package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welledex.ads.MvNativeAdBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the ad server's offer feed: a small fixed list of offers. A request gets the first
 * offerSize of them that fit its filters (package names, search key, total price). Each offer's
 * icon is drawn once into the app's cache (a colour square with the title's first letter).
 */
final class OfferCatalog {

    private static final class Entry {
        final int offerId;
        final String packageName;
        final String title;
        final String description;
        final int price;
        final int color;

        Entry(int offerId, String packageName, String title, String description, int price, int color) {
            this.offerId = offerId;
            this.packageName = packageName;
            this.title = title;
            this.description = description;
            this.price = price;
            this.color = color;
        }
    }

    private static final Entry[] ENTRIES = {
            new Entry(5001, "com.example.offers.tower", "Tower Siege", "Build walls and hold the tower", 30, 0xFF3F51B5),
            new Entry(5002, "com.example.offers.farm", "Happy Farm", "Grow crops and raise animals", 20, 0xFF4CAF50),
            new Entry(5003, "com.example.offers.racer", "Street Racer", "Race through the night city", 40, 0xFFF44336),
            new Entry(5004, "com.example.offers.puzzle", "Block Puzzle", "Fit the blocks, clear the lines", 10, 0xFFFF9800),
            new Entry(5005, "com.example.offers.chess", "Chess Master", "Play chess against the computer", 15, 0xFF607D8B),
            new Entry(5006, "com.example.offers.words", "Word Hunt", "Find the hidden words", 10, 0xFF9C27B0),
            new Entry(5007, "com.example.offers.cooking", "Cooking Star", "Run a busy restaurant", 25, 0xFFE91E63),
            new Entry(5008, "com.example.offers.space", "Space Miner", "Mine asteroids for gold", 35, 0xFF009688),
    };

    static List<AdOffer> select(Context context, MvNativeAdBuild build, int requestId) {
        String baseUrl = System.getProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + StandInServer.DEFAULT_PORT);
        List<String> packages = build.getPackageNames();
        String key = build.getSearchKey() == null ? "" : build.getSearchKey().toLowerCase(Locale.US);
        int spent = 0;
        List<AdOffer> offers = new ArrayList<>();
        for (Entry e : ENTRIES) {
            if (offers.size() >= build.getOfferSize()) {
                break;
            }
            if (packages != null && !packages.isEmpty() && !packages.contains(e.packageName)) {
                continue;
            }
            if (build.getIsSearchOffer() && !(e.title + " " + e.description).toLowerCase(Locale.US).contains(key)) {
                continue;
            }
            if (build.getTotalPrice() > 0) {
                if (spent + e.price > build.getTotalPrice()) {
                    continue;
                }
                spent += e.price;
            }
            offers.add(new AdOffer(requestId, build.getAdsPosition(), build.getOfferType(), e.offerId, e.packageName,
                    e.title, e.description, iconFile(context, e), baseUrl));
        }
        return offers;
    }

    private static String iconFile(Context context, Entry e) {
        File file = new File(new File(context.getCacheDir(), "offer_icons"), e.packageName + ".png");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            canvas.drawColor(e.color);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(56);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(e.title.substring(0, 1), 48, 68, paint);
            try (OutputStream out = new FileOutputStream(file)) {
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return file.getPath();
    }
}
