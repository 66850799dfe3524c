/*
 * Checks under Robolectric what the application's start leaves behind: the static context and the
 * environment value, the keep-alive service running in the foreground with its notification
 * channel, and the display metrics that MainActivity scales to a design width of 360 dp.
 */
package com.cydelix.cbremotecontrollerv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;

import com.cydelix.cbremotecontrollerv2.service.KeepAliveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsContextAndRunsKeepAliveServiceInForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application before each test, so its start has already run when
        // this line is reached.
        assertSame(app, ControllerApplication.context);
        assertEquals("E", ((RCApplication) app).getENV());   // the version name's last part

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the service is built from it and its
        // start command is run by hand to see its foreground call.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, started).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        assertEquals(666, shadow.getLastForegroundNotificationId());
        assertNotNull(shadow.getLastForegroundNotification());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist under this id, or the lookup yields null and the test fails
        // there.
        assertEquals(NotificationManager.IMPORTANCE_NONE, manager.getNotificationChannel("box_controller").getImportance());
    }

    @Test
    public void autoSizeConvertsDpAndSpToTheDesignWidth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The expected density is the screen width in pixels over 360, e.g. 1080 px gives 3.0, and
        // text is scaled by the same factor.
        float density = metrics.widthPixels / 360f;
        assertEquals(density, metrics.density, 0.001f);
        assertEquals(density, metrics.scaledDensity, 0.001f);
    }
}
