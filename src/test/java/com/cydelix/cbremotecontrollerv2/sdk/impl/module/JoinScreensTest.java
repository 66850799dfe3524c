/*
 * Drives the SDK's pre-meeting screens under Robolectric against a local ConferenceBox server and
 * checks what each screen starts, shows and sends. The SDK keeps its state statically, so setUp
 * re-initialises it on each test's new Application, clears leftover EventBus main-thread
 * deliveries and starts a fresh box. tearDown closes every screen opened through open and resets
 * the static WSUtil flags and socket. The socket and HTTP replies arrive asynchronously, so tests
 * wait with until and started, which poll the main looper for up to ten seconds. The camera
 * helpers draw QR codes into NV21 frames and hand them to the shadow camera's preview callback.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlCreator;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.common.bean.ConfInfoEntity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.JoinConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference.EnterConferenceActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.errordialog.ErrorDialogActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.inputboxid.InputBoxIdActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan.QRSacnActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor.VisitorActivity;
import com.cydelix.common.camera.zbar.lib.camera.CameraManagerZbar;
import com.cydelix.common.websocket.WSUtil;
import com.google.gson.JsonObject;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import retrofit2.ShadowAndroidPlatform;
import standin.box.ConferenceBox;

/** The SDK's screens before the meeting (scan, box id, visitor, entering, error dialog) against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", shadows = ShadowAndroidPlatform.class)   // Retrofit's callbacks on the main thread, as on a device
public class JoinScreensTest {

    private Application app;
    private ConferenceBox box;
    /**
     * Every controller opened through open, in opening order; tearDown closes them from the end,
     * so screens opened on top end first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        unstickEventBus();
        // The SDK keeps its context across tests, so a differing context means a new test
        // Application that the SDK has not yet been started on.
        if (QSRemoteController.getContext() != app) {
            // each test has a new app, while the SDK's state is static: start it on this one, as a process does
            QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
            QSRemoteControlCreator.getRemoteControlSDK().initSdkEx(app, "");
        }
        // One box per test; tearDown stops it last, after the socket has been stopped.
        box = ConferenceBox.start();
    }

    @After
    public void tearDown() throws Exception {
        // close removes the controller from the list, so this loop ends once every screen is
        // destroyed.
        while (!screens.isEmpty()) {
            close(screens.get(screens.size() - 1));
        }
        // WSUtil is a shared singleton: clearing the in-meeting, restart and bound flags and
        // stopping the socket keeps one test's bind from showing up in the next.
        WSUtil.setInConf(false);
        WSUtil.getInstance().setDoRestart(false);
        WSUtil.getInstance().stopMtp();
        WSUtil.getInstance().setBinded(false);
        // Sticky events would otherwise reach the next test's subscribers as soon as they
        // register.
        EventBus.getDefault().removeAllStickyEvents();
        box.stop();
    }

    /**
     * A main-thread delivery posted while Robolectric resets the main looper between tests loses its
     * looper message and leaves EventBus's main poster waiting for it: drop such leftovers.
     */
    private static void unstickEventBus() throws Exception {
        // Reaches EventBus's private main-thread poster by reflection; tests run this before any
        // screen registers.
        Field f = EventBus.class.getDeclaredField("mainThreadPoster");
        f.setAccessible(true);
        Object poster = f.get(EventBus.getDefault());
        // The poster's own monitor guards its queue and its active flag, so both are changed under
        // it.
        synchronized (poster) {
            f = poster.getClass().getDeclaredField("queue");
            f.setAccessible(true);
            Object queue = f.get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            // Polls until the queue is empty, discarding every pending delivery.
            while (poll.invoke(queue) != null) {
                // dropped
            }
            f = poster.getClass().getDeclaredField("handlerActive");
            f.setAccessible(true);
            // With the flag cleared, the next post sends a fresh looper message instead of waiting
            // on one that was lost.
            f.set(poster, false);
        }
    }

    /** Starts a screen as the system does; tearDown ends it, so no screen outlives its test. */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume, as a launch would.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c;
    }

    private void close(ActivityController<?> c) {
        // Removing the controller here also keeps tearDown from closing it a second time.
        c.pause().stop().destroy();
        screens.remove(c);
    }

    /**
     * Polls done until it holds or ten seconds pass; on timeout it fails with "no " plus what,
     * e.g. "no the box bound".
     */
    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what);
            }
            // Idling the main looper each round runs callbacks that background threads posted, and
            // the 20 ms sleep gives those threads time to progress.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    private Intent started(Class<? extends Activity> cls) throws InterruptedException {
        // Matches on the component's class name; intents with no component, such as action-only
        // ones, never match.
        return started(cls.getSimpleName(), i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    private Intent started(String what, Predicate<Intent> match) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        until(what, () -> {
            Intent i;
            // getNextStartedActivity consumes the queue, so intents skipped here are gone and a
            // later wait for them would time out.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (match.test(i)) {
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
        // Reads the private camera of the CameraManagerZbar singleton; tests call this only after
        // a scan screen has been opened.
        Field f = CameraManagerZbar.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(CameraManagerZbar.get());
    }

    private static void surfaceUp(Activity a) {
        SurfaceView preview = a.findViewById(R.id.preview_view);
        // Robolectric never creates the preview surface itself, so each registered callback is
        // told it was created, which is what lets the screen start its camera.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
    }

    /** An NV21 frame of the preview size showing a QR code of text (blank when null). */
    private static byte[] frame(String text) throws Exception {
        // Matching the camera's preview size gives the scanner a buffer of the dimensions it
        // expects.
        Camera.Size size = camera().getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 holds a w*h luma plane followed by interleaved chroma at half that size, e.g.
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 is neutral chroma; the next fill then makes every luma byte white.
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        if (text != null) {
            // The code takes three quarters of the shorter side, e.g. 360 pixels on a 640x480
            // preview.
            int side = Math.min(w, h) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Dark modules get luma 0, shifted to the centre; on 640x480 with side 360
                        // a module at (x, y) lands at row y+60, column x+140.
                        nv21[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    private static void feed(String text) throws Exception {
        // Calls the preview callback the scan screen registered, as if the camera had delivered
        // this frame.
        shadowOf(camera()).invokePreviewCallback(frame(text));
    }

    /** The user answers the system's camera permission request. */
    private void answerCameraPermission(Activity a, boolean grant) {
        // The screen's last permission request must be for the camera, and its request code is
        // passed back unchanged.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        if (grant) {
            // Granting in the shadow application first makes permission checks agree with the
            // result handed to the screen.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Lets work that the result handler posted run before the test looks at the screen.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Runs what the click handler posted, such as a dismissal or an activity start.
        ShadowLooper.idleMainLooper();
    }

    /** Whether the dialog on screen says the text of the string resource. */
    private boolean dialogSays(int text) {
        return dialogSays(app.getString(text));
    }

    private static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Yields null when no dialog has been shown or the latest one is dismissed, and also for
        // dialogs that lack a content view with this id.
        TextView content = d == null || !d.isShowing() ? null : d.findViewById(R.id.content);
        return content != null && text.equals(content.getText().toString());
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock, running each delayed message that comes due within
        // that many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scanWithTheCameraRefusedOffersSettingsOrTypingTheId() throws Exception {
        // The camera is not granted, so the screen asks for it on start.
        QRSacnActivity scan = open(QRSacnActivity.class, null).get();
        answerCameraPermission(scan, false);
        // A refusal leaves an alert dialog offering the settings or the typed id.
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started("the app's settings", i -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction()));
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button leads to the box id screen and finishes the scan screen.
        started(InputBoxIdActivity.class);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scanTimesOutFirstGenerationBoxesAreSentToTheOldAppAndTheIdCanBeTyped() throws Exception {
        // Granted up front, so the screen asks for nothing and can preview as soon as the surface
        // exists.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRSacnActivity scan = open(QRSacnActivity.class, null).get();
        surfaceUp(scan);
        idleFor(16);   // nothing scanned in 15 s: type the id or scan on
        assertTrue(dialogSays(R.string.qrscan_filed_please_box_id));
        // Preview stays stopped while the timeout question is on screen, and cancel resumes it.
        assertFalse(shadowOf(camera()).isPreviewing());
        click(ShadowDialog.getLatestDialog(), R.id.cancel);
        assertTrue(shadowOf(camera()).isPreviewing());

        feed("SN3288000001");   // a first-generation box: scan again or download the old app
        until("the first-generation tip", () -> dialogSays(R.string.qrscan_first_box_id));
        // Submit means "scan again": preview restarts and the same code gives the same tip.
        click(ShadowDialog.getLatestDialog(), R.id.submit);
        assertTrue(shadowOf(camera()).isPreviewing());
        feed("SN3288000001");
        until("the first-generation tip", () -> dialogSays(R.string.qrscan_first_box_id));
        click(ShadowDialog.getLatestDialog(), R.id.cancel);
        started("the old app's download", i -> Intent.ACTION_VIEW.equals(i.getAction())
                && i.getDataString().endsWith("/box/remotecontroller/Control.apk"));
        // A first-generation code never starts the box socket.
        assertFalse(WSUtil.getInstance().isStarted());

        QRSacnActivity again = open(QRSacnActivity.class, null).get();
        // The link on the scan screen goes to the box id screen and finishes the scan.
        again.findViewById(R.id.input_boxid_ll).performClick();
        started(InputBoxIdActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void scanningTheBoxCodeBindsTheBoxAndOpensTheVisitorScreen() throws Exception {
        // A plain Activity plays the host, so joinConference has something to start the scan
        // screen from.
        Activity host = open(Activity.class, null).get();   // the app that calls the SDK
        QSRemoteControlCreator.getRemoteControlSDK().joinConference(host);
        // Opening with the intent the SDK started gives the scan screen whatever extras the SDK
        // put on it.
        QRSacnActivity scan = open(QRSacnActivity.class, started(QRSacnActivity.class)).get();
        surfaceUp(scan);
        answerCameraPermission(scan, true);
        assertTrue(shadowOf(camera()).isPreviewing());

        feed(null);   // a picture with no code: the scan goes on
        // The box id comes from the sn query parameter, as the extra checked below shows.
        feed("https://example.com/box?sn=GN3399BOX000123");
        Intent visitor = started(VisitorActivity.class);
        assertEquals("GN3399BOX000123", visitor.getStringExtra("box_id"));
        // The socket is already bound by the time the visitor screen is started.
        assertTrue(WSUtil.getInstance().isBinded());
        assertTrue(scan.isFinishing());
    }

    // ---- typing the box id

    /** Types the code into the box id screen; true when its bind button takes it. */
    private static boolean type(InputBoxIdActivity a, String code) {
        ((EditText) a.findViewById(R.id.box_id_vc)).setText(code);
        // The bind button is enabled only for a full six-digit code, as the checks in the test
        // below show.
        return a.findViewById(R.id.bind_btn).isEnabled();
    }

    private static void bind(InputBoxIdActivity a) throws InterruptedException {
        Thread.sleep(800);   // taps closer than 800 ms count once
        // performClick is direct, so only the preceding sleep keeps this tap from counting as a
        // repeat of the last one.
        a.findViewById(R.id.bind_btn).performClick();
    }

    @Test
    public void typingTheBoxIdBindsTheBoxAndOpensTheVisitorScreen() throws Exception {
        InputBoxIdActivity input = open(InputBoxIdActivity.class, null).get();
        assertFalse(type(input, ""));
        // Typed digits become the box id with "GN3399BOX" in front, so "000456" binds
        // "GN3399BOX000456".
        assertTrue(type(input, "000123"));
        assertFalse(type(input, "00045"));   // one digit short
        assertTrue(type(input, "000456"));
        bind(input);
        assertEquals("GN3399BOX000456", started(VisitorActivity.class).getStringExtra("box_id"));
        assertTrue(WSUtil.getInstance().isBinded());
        assertTrue(input.isFinishing());

        InputBoxIdActivity back = open(InputBoxIdActivity.class, null).get();
        // Back from the box id screen reopens the scan screen and finishes this one.
        back.findViewById(R.id.back_iv).performClick();
        started(QRSacnActivity.class);
        assertTrue(back.isFinishing());
    }

    @Test
    public void aBoxOfflineIsToldAndABoxHeldByAnotherControllerIsTakenOnlyWhenTheUserSaysSo() throws Exception {
        box.setOnline(false);
        InputBoxIdActivity input = open(InputBoxIdActivity.class, null).get();
        type(input, "000123");
        bind(input);
        // The offline tip is a popup window, not a dialog, and it leaves the box id screen open.
        until("the box-offline tip", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(WSUtil.getInstance().isBinded());

        box.setOnline(true);
        // Collects the other controller's messages, and the reason its socket was closed.
        BlockingQueue<String> other = new LinkedBlockingQueue<>();
        // A second controller connects as "other-phone" so the box is already held when this phone
        // binds.
        new OkHttpClient().newWebSocket(new Request.Builder().url(box.baseUrl() + "rc?deviceId=other-phone").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        other.add(text);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        other.add(reason);
                    }
                });
        // Waits for the other controller's first status message, so the box has it before this
        // phone tries.
        assertTrue(other.poll(10, TimeUnit.SECONDS).contains("status"));
        // The same screen is reused, since the offline tip did not close it.
        bind(input);
        until("the conflict question", () -> dialogSays(R.string.error_code_message_control_conflict_tv));
        click(ShadowDialog.getLatestDialog(), R.id.cancel);   // no: the screen closes, the other keeps the box
        assertTrue(input.isFinishing());
        assertFalse(WSUtil.getInstance().isBinded());

        InputBoxIdActivity again = open(InputBoxIdActivity.class, null).get();
        type(again, "000123");
        bind(again);
        until("the conflict question", () -> dialogSays(R.string.error_code_message_control_conflict_tv));
        click(ShadowDialog.getLatestDialog(), R.id.submit);   // yes: this phone takes the box
        Intent taken = started(VisitorActivity.class);
        assertEquals("GN3399BOX000123", taken.getStringExtra("box_id"));
        // The other controller's socket closes with "kickout" as its reason, which onClosing puts
        // in the queue.
        assertEquals("kickout", other.poll(10, TimeUnit.SECONDS));
        // Opening the visitor screen is what lets the kick-back below end a screen.
        VisitorActivity visitor = open(VisitorActivity.class, taken).get();

        new OkHttpClient().newWebSocket(new Request.Builder().url(box.baseUrl() + "rc?deviceId=other-phone&kickOut=1").build(),
                new WebSocketListener() {
                });   // the other phone takes the box back: this control ends
        // Losing the box to the other controller finishes the visitor screen and unbinds the
        // socket.
        until("the end of control", visitor::isFinishing);
        assertFalse(WSUtil.getInstance().isBinded());
    }

    // ---- name and code, joining

    private static void tap(View v) {
        v.performClick();
        // Idles so toasts and sends posted by the click have happened before the test looks.
        ShadowLooper.idleMainLooper();
    }

    private JsonObject command(int id) throws InterruptedException {
        // Returns the CommandData of the command with this CommandID that the box received, as
        // MeetingTest.command finds it.
        return MeetingTest.command(box, id).getAsJsonObject("CommandData");
    }

    /** The visitor screen as binding the box (typed id) opens it. */
    private VisitorActivity boundVisitor() throws InterruptedException {
        // Binds through the typed id "000123", then opens the visitor screen with the intent the
        // bind started.
        InputBoxIdActivity input = open(InputBoxIdActivity.class, null).get();
        type(input, "000123");
        bind(input);
        return open(VisitorActivity.class, started(VisitorActivity.class)).get();
    }

    @Test
    public void theVisitorsNameAndCodeJoinTheMeetingAndOpenTheControlPlatform() throws Exception {
        VisitorActivity visitor = boundVisitor();
        EditText name = visitor.findViewById(R.id.conference_name_et);
        EditText code = visitor.findViewById(R.id.conference_pcode_et);
        View join = visitor.findViewById(R.id.enter_conference_btn);
        name.setText("Ann@");
        // Join stays disabled until both the name and the code are filled in.
        assertFalse(join.isEnabled());
        code.setText("123456");
        assertTrue(join.isEnabled());
        tap(join);   // "@" is not allowed in a name
        assertEquals(app.getString(R.string.special_characters_enter_tip), ShadowToast.getTextOfLatestToast());
        name.setText("A/nn");   // typed text with a slash is dropped
        assertEquals("", name.getText().toString());
        assertFalse(join.isEnabled());

        name.setText("Ann");
        tap(join);   // the box account is not paid
        until("the unpaid tip", () -> app.getString(R.string.box_owe_a_free).equals(ShadowToast.getTextOfLatestToast()));
        // While the account is unpaid, no login (CommandID 1) reaches the box.
        assertNull(box.received.stream().filter(c -> c.get("CommandID").getAsInt() == 1).findAny().orElse(null));

        // Thirty paid days let the same tap send the login.
        box.setPaidDays(30);
        tap(join);
        JsonObject login = command(1);
        assertEquals("Ann", login.get("NickName").getAsString());
        assertEquals("123456", login.get("ConfCode").getAsString());
        Intent entering = started(EnterConferenceActivity.class);
        // The entering screen gets its box id under the extra "boxId", not "box_id" as the visitor
        // screen does.
        assertEquals("GN3399BOX000123", entering.getStringExtra("boxId"));

        EnterConferenceActivity waiting = open(EnterConferenceActivity.class, entering).get();
        started(ControlPlatformActivity.class);
        // The entering screen opens the control platform on its own and finishes itself.
        assertTrue(waiting.isFinishing());
        // The join's code, box and name are saved to preferences on entering.
        ConfInfoEntity saved = QSRemoteController.getInstance().getConfInfoFromSP(app);
        assertEquals("123456", saved.getPcode());
        assertEquals("GN3399BOX000123", saved.getBoxId());
        assertEquals("Ann", saved.getName());
    }

    // ---- what the box answers to a join

    private void bindBox() throws InterruptedException {
        // Binds the socket with no screens involved, for tests that open the entering and error
        // screens directly.
        WSUtil.getInstance().init(app, "GN3399BOX000123");
        WSUtil.getInstance().startMtp(0, true);
        until("the box bound", () -> WSUtil.getInstance().isBinded());
    }

    /** The box's answer to a join (2016) with the given result. */
    private void joinResult(long result, String msg) {
        // The pushed join result carries code "654321" and the tags "Guests,Staff", so the tag
        // list below has Staff at position 1.
        JsonObject state = new JsonObject();
        state.addProperty("ConferenceID", "7");
        state.addProperty("UserID", "5");
        state.addProperty("ConfCode", "654321");
        state.addProperty("TagList", "Guests,Staff");
        // Gson stores a null msg as JSON null, which the tests use for results with no message.
        state.addProperty("msg", msg);
        JsonObject c = new JsonObject();
        c.addProperty("CommandID", 2016);
        c.addProperty("Rlt", result);
        c.add("CommandData", state);
        box.push(c);
    }

    private ActivityController<EnterConferenceActivity> entering() {
        // The same extras the visitor screen passes: box id, name "Ann" and code "654321".
        Intent i = new Intent(app, EnterConferenceActivity.class).putExtra("boxId", "GN3399BOX000123")
                .putExtra(VisitorActivity.INTENT_TO_VISITR_NAME_DATA, "Ann")
                .putExtra(VisitorActivity.INTENT_TO_VISITR_CODE_DATA, "654321");
        return open(EnterConferenceActivity.class, i);
    }

    @Test
    public void theEnteringScreenTellsTheJoinErrorsItMapsAndAsksForATagWhenTheMeetingWantsOne() throws Exception {
        bindBox();
        EnterConferenceActivity cancelled = entering().get();
        // Cancel finishes the entering screen before any result comes.
        tap(cancelled.findViewById(R.id.cancel_btn));
        assertTrue(cancelled.isFinishing());
        // codes and tips pair by index, e.g. 50314 must toast test_host_has_expired.
        long[] codes = {1040, 1022, 50314, 50765, 50766, 1018};
        int[] tips = {R.string.enterconference_conf_code_error, R.string.enterconference_conference_locked,
                R.string.test_host_has_expired, R.string.kick_out_meeting_50765, R.string.wait_room_50766,
                R.string.visitor_box_meeting_ended};
        for (int i = 0; i < codes.length; i++) {
            ActivityController<EnterConferenceActivity> c = entering();
            joinResult(codes[i], null);
            // Each mapped error finishes the waiting screen and toasts its tip.
            until("the end of the wait on " + codes[i], () -> c.get().isFinishing());
            assertEquals(app.getString(tips[i]), ShadowToast.getTextOfLatestToast());
            // Each screen is closed before the next is opened, so only one waits for the pushed
            // result.
            close(c);
        }

        ActivityController<EnterConferenceActivity> last = entering();
        joinResult(1003, null);   // another code than the last meeting's: enter the last one?
        until("the question", () -> dialogSays(R.string.enterconference_different_conf_password));
        click(ShadowDialog.getLatestDialog(), R.id.submit);
        // Submit resends the login with the code the entering screen was opened with.
        assertEquals("654321", command(1).get("ConfCode").getAsString());
        close(last);

        // Left open: tearDown closes it with the rest.
        entering();
        joinResult(50759, null);   // the meeting wants the joiner's tag
        Intent tagMode = started(VisitorActivity.class);
        // The visitor screen is restarted in tag mode, carrying the name already given.
        assertTrue(tagMode.getBooleanExtra(VisitorActivity.INTENT_TO_VISITR_FLAG, false));
        VisitorActivity visitor = open(VisitorActivity.class, tagMode).get();
        EditText name = visitor.findViewById(R.id.conference_name_et);
        assertEquals("Ann", name.getText().toString());
        // In tag mode, tapping the code field opens the list of the meeting's tags.
        tap(visitor.findViewById(R.id.conference_pcode_et));
        ListPopupWindow tags = shadowOf(app).getLatestListPopupWindow();
        assertTrue(tags.isShowing());
        tags.performItemClick(1);
        // One paid day is enough for the login to go out.
        box.setPaidDays(1);
        tap(visitor.findViewById(R.id.enter_conference_btn));
        JsonObject login = command(1);
        assertEquals("Staff", login.get("JoinerTag").getAsString());
        assertEquals("654321", login.get("ConfCode").getAsString());
        tap(visitor.findViewById(R.id.back_iv));   // back: the screen closes and lets the box go
        assertTrue(visitor.isFinishing());
        // Leaving the tag screen also unbinds the box.
        assertFalse(WSUtil.getInstance().isBinded());
    }

    // ---- the error dialog

    private ErrorDialogActivity errorDialog(long result, String msg) throws InterruptedException {
        // Pushes the result, then opens the error screen with the intent the SDK started for it.
        joinResult(result, msg);
        return open(ErrorDialogActivity.class, started(ErrorDialogActivity.class)).get();
    }

    @Test
    public void theErrorDialogShowsTheBoxsErrorAndRejoinsOrCloses() throws Exception {
        bindBox();
        // Rejoins use this stored join info, so the logins below carry "123456" and not the pushed
        // "654321".
        LoginInfoData.getInstance().setJoinConferenceInfo(new JoinConferenceInfo("Ann", "GN3399BOX000123", "123456", 0, 0));
        ErrorDialogActivity dialog = errorDialog(50731, null);   // enter again as another kind of joiner
        assertTrue(dialogSays(R.string.error_code_message_50731));
        click(ShadowDialog.getLatestDialog(), R.id.submit);
        JsonObject login = command(1);
        // The 50731 rejoin goes in with JoinType 2.
        assertEquals(2, login.get("JoinType").getAsInt());
        assertEquals("123456", login.get("ConfCode").getAsString());
        assertTrue(dialog.isFinishing());

        dialog = errorDialog(50732, null);   // a booked meeting exists: join goes in all the same
        assertTrue(dialogSays(R.string.error_code_message_50732));
        click(ShadowDialog.getLatestDialog(), R.id.submit);
        assertEquals("123456", command(1).get("ConfCode").getAsString());
        assertTrue(dialog.isFinishing());

        // advanceHours from the result's msg is formatted into the tip, giving "2" here.
        dialog = errorDialog(50711, "{\"advanceHours\":\"2\"}");   // too early: got it, and the control ends
        assertTrue(dialogSays(String.format(app.getString(R.string.error_code_message_50711), "2")));
        click(ShadowDialog.getLatestDialog(), R.id.cancel);
        assertTrue(dialog.isFinishing());
        // Cancelling the too-early tip also broadcasts the SDK's exit action, which ends control.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.cydelix.cbremotecontrollerv2.exit".equals(i.getAction())));

        // With CALL_PHONE granted, submit places the call rather than asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog = errorDialog(50705, null);   // call the hotline
        assertTrue(dialogSays(R.string.error_code_message_50705));
        click(ShadowDialog.getLatestDialog(), R.id.submit);
        started("the hotline call", i -> Intent.ACTION_CALL.equals(i.getAction()) && "tel:4000000000".equals(i.getDataString()));

        dialog = errorDialog(50738, null);   // a previous meeting still runs: end it and join
        assertTrue(dialogSays(R.string.previous_conference_error_dialog_tip));
        click(ShadowDialog.getLatestDialog(), R.id.submit);
        ErrorDialogActivity previous = dialog;
        // This screen finishes only once the rejoin has gone through, so the test waits instead of
        // checking at once.
        until("the rejoin", () -> previous.isFinishing());
        assertEquals("123456", command(1).get("ConfCode").getAsString());
    }
}
