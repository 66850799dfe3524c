package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlCreator;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan.QRSacnActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor.VisitorActivity;
import com.cydelix.common.camera.zbar.lib.camera.CameraManagerZbar;
import com.cydelix.common.websocket.WSUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.box.ConferenceBox;

/** The SDK's screens before the meeting (scan, box id, visitor, entering, error dialog) against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
public class JoinScreensTest {

    private Application app;
    private ConferenceBox box;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        box = ConferenceBox.start();
    }

    @After
    public void tearDown() throws Exception {
        WSUtil.setInConf(false);
        WSUtil.getInstance().setDoRestart(false);
        WSUtil.getInstance().stopMtp();
        EventBus.getDefault().removeAllStickyEvents();
        box.stop();
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    private Intent started(Class<? extends Activity> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(cls.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    // ---- the camera: the surface comes up, then frames are fed as the device would

    private static Camera camera() throws Exception {
        Field f = CameraManagerZbar.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(CameraManagerZbar.get());
    }

    private static void surfaceUp(Activity a) {
        SurfaceView preview = a.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
    }

    /** An NV21 frame of the preview size showing a QR code of text (blank when null). */
    private static byte[] frame(String text) throws Exception {
        Camera.Size size = camera().getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        if (text != null) {
            int side = Math.min(w, h) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        nv21[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    private static void feed(String text) throws Exception {
        shadowOf(camera()).invokePreviewCallback(frame(text));
    }

    @Test
    public void scanningTheBoxCodeBindsTheBoxAndOpensTheVisitorScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();   // the app that calls the SDK
        QSRemoteControlCreator.getRemoteControlSDK().joinConference(host);
        QRSacnActivity scan = Robolectric.buildActivity(QRSacnActivity.class, started(QRSacnActivity.class)).setup().get();
        surfaceUp(scan);
        assertTrue(shadowOf(camera()).isPreviewing());

        feed(null);   // a picture with no code: the scan goes on
        feed("https://example.com/box?sn=GN3399BOX000123");
        Intent visitor = started(VisitorActivity.class);
        assertEquals("GN3399BOX000123", visitor.getStringExtra("box_id"));
        assertTrue(WSUtil.getInstance().isBinded());
        assertTrue(scan.isFinishing());
    }
}
