/*
 * Plays the Dart side of the scan plug-in. getQrCode starts ScanBoxActivity, which the test builds
 * from the started intent and feeds frames through FrameSource. The reply arrives in getQrCode's
 * list only once the screen settles on one code, on the typed-id choice or on a tapped code.
 * Frames are white bitmaps with one 300-pixel QR code per text, placed side by side. The
 * camera-permission call is answered by playing the system's permission dialog.
 */
package com.example.qs_scan_plugin;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import com.example.DartSide;
import com.example.qs_scan_plugin.ui.ScanBoxActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.mlkit.vision.camera.CameraScan;
import com.king.mlkit.vision.barcode.utils.PointUtils;
import com.king.mlkit.vision.camera.FrameSource;
import com.king.mlkit.vision.camera.ViewfinderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Plays the Dart side of qs_scan_plugin after MainActivity's start; the camera is fed pictures made here. */
@RunWith(RobolectricTestRunner.class)
public class QsScanPluginTest {
    /**
     * Side in pixels of each code; a frame is SIDE high and SIDE wide for each code.
     */
    private static final int SIDE = 300;
    private final DartSide dart = new DartSide("qs_scan_plugin");

    @Test
    public void scansTheBoxIdFromItsQrCode() throws Exception {
        // The reply stays empty until the scan screen finishes.
        List<Object> replies = dart.call("getQrCode", null);
        ScanBoxActivity scan = openScanScreen();
        // feed returns true when the frame is taken for analysis.
        assertTrue(FrameSource.feed(picture("18427365")));
        ShadowLooper.idleMainLooper();

        assertEquals(singletonList("18427365"), replies);
        assertTrue(scan.isFinishing());
        assertEquals("18427365", shadowOf(scan).getResultIntent().getStringExtra(CameraScan.SCAN_RESULT));
    }

    @Test
    public void typingTheBoxIdInsteadAnswersInputBoxIdAction() throws Exception {
        List<Object> replies = dart.call("getQrCode", null);
        ScanBoxActivity scan = openScanScreen();
        // Choosing to type the id answers the fixed text InputBoxIdAction instead of a scanned id.
        scan.findViewById(R.id.jump_to_input).performClick();

        assertEquals(singletonList("InputBoxIdAction"), replies);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void twoCodesWaitForAPickAndBackScansAgain() throws Exception {
        List<Object> replies = dart.call("getQrCode", null);
        ScanBoxActivity scan = openScanScreen();
        // A frame without a code shows no points and answers nothing.
        FrameSource.feed(picture());
        assertFalse(scan.getViewfinderView().isShowPoints());

        // Two codes in one frame show points to pick from, rather than answering.
        FrameSource.feed(picture("18427365", "55501234"));
        assertTrue(scan.getViewfinderView().isShowPoints());
        FrameSource.feed(picture("18427365")); // analysis paused while the points show
        // Back while the points show hides them and resumes scanning instead of closing the
        // screen.
        scan.onBackPressed();
        assertFalse(scan.isFinishing());
        assertFalse(scan.getViewfinderView().isShowPoints());
        assertEquals(emptyList(), replies);

        // After that, a frame with one code answers it.
        FrameSource.feed(picture("55501234"));
        assertEquals(singletonList("55501234"), replies);
    }

    @Test
    public void tappingOneOfTwoCodesAnswersIt() throws Exception {
        List<Object> replies = dart.call("getQrCode", null);
        ScanBoxActivity scan = openScanScreen();
        FrameSource.feed(picture("18427365", "55501234"));
        ViewfinderView points = scan.getViewfinderView();
        // The second code's centre is at (450, 150) in the 600 by 300 frame; transform maps it
        // into the viewfinder's size so the tap lands on it.
        Point second = PointUtils.transform(SIDE * 3 / 2, SIDE / 2, 2 * SIDE, SIDE, points.getWidth(), points.getHeight());
        // Lifting a finger at that point picks the code.
        points.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, second.x, second.y, 0));

        assertEquals(singletonList("55501234"), replies);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void cameraPermissionRefusedAnswersFalse() {
        List<Object> refused = dart.call("canOpenCameraAuthority", null);
        assertEquals(emptyList(), refused);
        ShadowActivity activity = shadowOf(dart.activity);
        ShadowActivity.IntentForResult ask = activity.getNextStartedActivityForResult();
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // The dialog refuses the camera, echoing the asked names with one denied result.
        activity.receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(names, ask.intent.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
        ShadowLooper.idleMainLooper();
        assertEquals(singletonList(false), refused);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission already granted, the check answers true at once.
        assertEquals(singletonList(true), dart.call("canOpenCameraAuthority", null));
    }

    private ScanBoxActivity openScanScreen() {
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        // MainActivity must have started ScanBoxActivity; building it from that intent passes on
        // whatever the intent carries.
        assertEquals(ScanBoxActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScanBoxActivity.class, intent).setup().get();
    }

    /** A camera frame with a QR code of each text, side by side. */
    private static Bitmap picture(String... texts) throws Exception {
        // The frame is at least SIDE wide, so one with no texts is a blank 300 by 300 square, and
        // two texts give 600 by 300.
        Bitmap frame = Bitmap.createBitmap(SIDE * Math.max(1, texts.length), SIDE, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        for (int i = 0; i < texts.length; i++) {
            BitMatrix code = new QRCodeWriter().encode(texts[i], BarcodeFormat.QR_CODE, SIDE, SIDE);
            for (int x = 0; x < SIDE; x++) {
                for (int y = 0; y < SIDE; y++) {
                    if (code.get(x, y)) {
                        // Code i is drawn i times SIDE pixels to the right, in black on the white
                        // frame.
                        frame.setPixel(i * SIDE + x, y, Color.BLACK);
                    }
                }
            }
        }
        return frame;
    }
}
