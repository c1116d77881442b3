/*
 * Drives UpdateManager against the test server, which publishes a newer version of this app before
 * every case. One case follows the whole path: the check request, the APK download, the reminder
 * through ProxyActivity and the installer intent. Others check the daily reminder limit kept in
 * AdsPreferences, the notification-style reminder and how UpdateInfo.parse treats bad answers. The
 * manager is a singleton, so each case sets its context field first.
 */
package ads;

import static ads.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du.appsadlib.ui.ProxyActivity;
import com.utils.AdsPreferences;
import com.welledex.ads.MvNativeAd;

import ads.AdsTestSupport.WithServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest extends WithServer {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UpdateManager manager = UpdateManager.getInstance();
    /**
     * The published APK's bytes; the downloaded file must come back with the same length.
     */
    private final byte[] apk = "the new version".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        // Publishes version code 2 with its what's-new text and the APK bytes.
        server.publishUpdate(app.getPackageName(), 2, "2.0", "Faster zombies", apk);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * none does; contentEquals also matches styled CharSequence text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionIsDownloadedRemindedThroughProxyActivityAndHandedToTheInstaller() throws Exception {
        // Clears a context another case may have left, so startUpdateCheck runs from an empty
        // state.
        manager.context = null;
        MvNativeAd.nativeAdInit(app);
        manager.startUpdateCheck(app);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        StandInServer.Received check = server.getReceived().get(0);
        assertEquals("/index.php/Applist/CheckAppUpdateList", check.path);
        // The check posts this app's package with its installed version code, 0 under Robolectric,
        // as form data that is decoded here.
        assertEquals("data=[{\"package\":\"com.yzy.zombiekill\",\"versioncode\":0}]", URLDecoder.decode(check.body, "UTF-8"));
        // A newer version was found, so the APK is fetched, under a path made of the package name
        // and the new version code.
        assertEquals("/apk/com.yzy.zombiekill.2.apk", server.getReceived().get(1).path);

        Intent remind = shadowOf(app).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), remind.getComponent().getClassName());
        // The reminder is a ProxyActivity started with proxy_type 2001.
        assertEquals(2001, remind.getIntExtra("proxy_type", 0));
        // setup runs the activity through create, start and resume, so its content view exists.
        ProxyActivity dialog = Robolectric.buildActivity(ProxyActivity.class, remind).setup().get();
        View content = dialog.findViewById(android.R.id.content);
        assertTrue(find(content, "Faster zombies") != null);
        find(content, "Update Now").performClick();
        // Pressing Update Now closes the dialog and starts the installer.
        assertTrue(dialog.isFinishing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent uses the APK MIME type and points at the downloaded file.
        assertEquals(apk.length, new File(install.getData().getPath()).length());
    }

    @Test
    public void remindsStopAtTheDailyLimitUntilANewerVersionOrAnotherDay() {
        manager.context = app;
        AppInfo.init(app);
        String today = DateUtil.getCurrentDate();
        // Marks version 2 as already reminded, with two reminders shown today; RemindCount is
        // today's value followed by the count.
        AdsPreferences.saveAdsInt(app, "RemindCode", 2);
        AdsPreferences.saveAdsString(app, "RemindCount", today + "2");
        assertTrue(manager.checkUpdate());
        // One more reminder raises the count from 2 to 3.
        manager.showRemind(app);
        assertEquals(today + "3", AdsPreferences.getAdsString(app, "RemindCount"));
        // With three reminders today, a reminded version no longer passes the check.
        assertFalse(manager.checkUpdate());
        server.publishUpdate(app.getPackageName(), 3, "3.0", "More zombies", apk);
        // A version newer than RemindCode passes again despite today's count.
        assertTrue(manager.checkUpdate());
        AdsPreferences.saveAdsInt(app, "RemindCode", 3);
        // Once RemindCode matches the new version, the daily limit applies again.
        assertFalse(manager.checkUpdate());
        AdsPreferences.saveAdsString(app, "RemindCount", "200001019");
        // A RemindCount that does not start with today's value lets reminders resume.
        assertTrue(manager.checkUpdate());
        server.publishUpdate(app.getPackageName(), 0, "0", "", apk);
        // A published version code of 0 is not newer than the installed 0, so no update is
        // reported.
        assertFalse(manager.checkUpdate());
    }

    @Test
    public void withTheNotificationStyleTheRemindIsANotification() {
        manager.context = app;
        AppInfo.init(app);
        assertTrue(manager.checkUpdate());
        // remindStyle is static, so the finally block always puts back 0, the style the other
        // cases expect.
        AdConfig.remindStyle = 1;
        try {
            manager.showRemind(app);
        } finally {
            AdConfig.remindStyle = 0;
        }
        // In this style no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Faster zombies", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent carries upst set to 1.
        assertEquals(1, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("upst", 0));
    }

    @Test
    public void anAnswerWithoutRetCodeZeroOrWithAMissingFieldParsesToNull() {
        String item = "{\"package\":\"p\",\"newversioncode\":2,\"newversionname\":\"2\",\"signmd5\":\"\",\"apkmd5\":\"\","
                + "\"minsdk\":0,\"whatsnews\":\"w\",\"download_inner\":\"u\",\"size\":5,\"updatetime\":\"t\",\"diff_info\":\"\"}";
        // A complete item under retCode 0 parses, with its fields read from the first entry of
        // data.
        UpdateInfo info = UpdateInfo.parse("{\"retCode\":0,\"data\":[" + item + "]}");
        assertEquals("p 2 w u 5", info.getPackageName() + " " + info.getNewVersionCode() + " " + info.getWhatsNew() + " "
                + info.getDownloadUrl() + " " + info.getSize());
        // Any retCode other than 0, a missing field, an empty data array or text that is not JSON
        // all give null rather than an exception.
        assertNull(UpdateInfo.parse("{\"retCode\":1,\"data\":[" + item + "]}"));
        assertNull(UpdateInfo.parse("{\"retCode\":0,\"data\":[" + item.replace("\"size\":5,", "") + "]}"));
        assertNull(UpdateInfo.parse("{\"retCode\":0,\"data\":[]}"));
        assertNull(UpdateInfo.parse("not json"));
    }
}
