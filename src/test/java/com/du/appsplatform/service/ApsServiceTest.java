/*
 * Checks ApsService's binding and start paths under Robolectric. onBind returns the same binder
 * for repeated binds, and the service's setup runs once, counted by its Aps:initService log lines.
 * Registering a client through CoreBinder starts one service with the CORE_SERVICE action in the
 * app's own package. A plain start command makes the service stop itself, and a null client binder
 * starts nothing.
 */
package com.du.appsplatform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import ads.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aBoundServiceStartsUpOnceAndRegisteringAClientStartsTheCoreServices() throws Exception {
        ApsService service = Robolectric.buildService(ApsService.class).create().get();
        IBinder binder = service.onBind(new Intent("com.du.appsplatform.CORE_SERVICE"));
        assertSame(binder, service.onBind(new Intent("com.du.appsplatform.CORE_SERVICE")));
        assertTrue(ApsService.running);
        assertEquals("com.yzy.zombiekill", AppInfo.packageName);
        int starts = 0;
        // Only log lines tagged ApsService whose message is exactly Aps:initService are counted;
        // one after two binds shows the setup did not repeat.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApsService")) {
            starts += item.msg.equals("Aps:initService") ? 1 : 0;
        }
        assertEquals(1, starts);

        ((CoreBinder) binder).registerBinder(new Binder(), "client");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.du.appsplatform.CORE_SERVICE", started.getAction());
        assertEquals("com.yzy.zombiekill", started.getPackage());
        // No second started service means registration queued exactly one start.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aStartOnlyPokesTheServiceAndANullClientStartsNothing() throws Exception {
        // startCommand passes flags 0 and start id 1, the plain start the service answers by
        // stopping itself.
        ApsService service = Robolectric.buildService(ApsService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        new CoreBinder(service).registerBinder(null, "client");
        assertNull(shadowOf(app).getNextStartedService());
    }
}
