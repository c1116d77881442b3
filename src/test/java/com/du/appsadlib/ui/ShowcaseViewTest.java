/*
 * Opens the showcase through ProxyActivity with adstype 740001. It checks the rows of cards built
 * from offers served by WithServer's server, the pinned shortcut added, and how AdConfig's
 * showcase manager keeps offers for the next open. rows walks a fixed child path and gives the
 * card count of each row, so "4 4" means two rows of four. Installing packages through
 * Robolectric's package manager shadow removes their offers from the cards.
 */
package com.du.appsadlib.ui;

import static ads.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;

import ads.AdConfig;
import ads.AdsTestSupport.WithServer;

import com.welledex.ads.MvOfferInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseViewTest extends WithServer {
    private final Context app = RuntimeEnvironment.getApplication();

    private ShowcaseView open() {
        Intent intent = new Intent(app, ProxyActivity.class).putExtra("adstype", 740001);
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        // The ShowcaseView is the first child of the activity's content frame.
        return (ShowcaseView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Cards per row. */
    private static String rows(ShowcaseView showcase) {
        // Child 3 of the showcase, then its first child, holds one ViewGroup per row of cards.
        ViewGroup list = (ViewGroup) ((ViewGroup) showcase.getChildAt(3)).getChildAt(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((ViewGroup) list.getChildAt(i)).getChildCount()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void theShowcaseRequestsOffersFillsItsCardsAddsTheShortcutThenReusesThem() {
        final ShowcaseView showcase = open();
        await(() -> rows(showcase).equals("4 4"));
        // The third child of the showcase is hidden once the cards are filled.
        assertEquals(View.INVISIBLE, showcase.getChildAt(2).getVisibility());
        assertEquals("Hot Games", app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getShortLabel());
        // Waits until the server has received 8 requests, so all the showcase's work is done
        // before the cache is read.
        await(() -> server.getReceived().size() == 8);
        MvOfferInfo cached = AdConfig.getInstance().getShowcaseManager().getOffers().get(0);
        assertEquals("4 4", rows(open()));
        // The same object proves the second open reused the cached offers rather than asking
        // again.
        assertSame(cached, AdConfig.getInstance().getShowcaseManager().getOffers().get(0));
    }

    @Test
    public void installedAppsGetNoCardAndFewerThanFourCachedOffersAreAskedForAgain() {
        final ShowcaseView first = open();
        await(() -> rows(first).equals("4 4"));
        final MvOfferInfo cached = AdConfig.getInstance().getShowcaseManager().getOffers().get(5);
        // These are the packages of five of the eight served offers. After installing them 8 - 5 =
        // 3 cards remain, a single row, and with fewer than four cached offers the list is
        // requested again, so a new object replaces the cached one.
        for (String name : new String[]{"tower", "farm", "racer", "puzzle", "chess"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.offers." + name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        final ShowcaseView second = open();
        await(() -> rows(second).equals("3"));
        assertNotSame(cached, AdConfig.getInstance().getShowcaseManager().getOffers().get(0));
    }
}
