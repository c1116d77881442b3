/*
 * Round-trips values through AppPreferences and AdsPreferences on Robolectric's application. It
 * also checks the report headers built from AppInfo's static fields and the device id. The header
 * test sets those static fields and clears them again in finally, so later tests do not see its
 * values.
 */
package com.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import ads.AppInfo;
import ads.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void thePreferencesKeepWhatTheyStore() {
        AppPreferences.saveAdTime(app, "ads_create_showcasedi", 1L);
        assertEquals(1L, AppPreferences.getAdTime(app, "ads_create_showcasedi"));
        AppPreferences.saveEffectOfferCount(app, 4);
        assertEquals(4L, AppPreferences.getEffectOfferCount(app));
        // Saving the effect offer count also stores today's date, as DateUtil gives it.
        assertEquals(DateUtil.getCurrentDate(), AppPreferences.getEffectOfferDate(app));
        AppPreferences.saveCommInt(app, "n", 7);
        assertEquals(7, AppPreferences.getCommInt(app, "n"));
        // With nothing stored, getGdem answers "nil".
        assertEquals("nil", AppPreferences.getGdem(app));
        AdsPreferences.saveAdsInt(app, "RemindCode", 2);
        AdsPreferences.saveAdsString(app, "RemindCount", "201901013");
        assertEquals(2, AdsPreferences.getAdsInt(app, "RemindCode", 0));
        assertEquals("201901013", AdsPreferences.getAdsString(app, "RemindCount"));
        assertEquals("", AdsPreferences.getAdsString(app, "none"));
    }

    @Test
    public void theReportHeadersJoinTheHostTokenTheDeviceIdAndTheFields() {
        AppInfo.headerPrefix = "tok";
        AppInfo.extendedTag = "tag";
        try {
            String id = AppPreferences.getDeviceId(app);
            // The header joins the prefix, the device id and the number with "|", e.g. tok|<id>|5.
            assertEquals("tok|" + id + "|5", AppPreferences.buildHeader(app, 5));
            // The extended header puts the tag after the device id, then 1, the given number and
            // the fields, in that order.
            assertEquals("tok|" + id + "|tag|1|9|pos=1", ReportUtils.buildExtendedHeader(app, 9, "pos=1"));
        } finally {
            AppInfo.headerPrefix = "";
            AppInfo.extendedTag = "";
        }
    }
}
