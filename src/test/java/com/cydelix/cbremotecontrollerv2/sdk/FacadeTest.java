/*
 * Drives the SDK facade through its public calls against a locally running ConferenceBox,
 * recording each listener callback as a line of text so a test can read events in order. setUp
 * re-initialises the SDK when its singletons still hold an earlier test's Application, starts the
 * box and adds the recorder; tearDown clears listeners, cached login data, the link's state,
 * sticky events and the box. waitFor runs the main looper while polling, since replies are handed
 * to listeners through EventBus's main-thread poster.
 */
package com.cydelix.cbremotecontrollerv2.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.sdk.impl.LoginInfoData;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.SDKEvents;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.MeetingTest;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference.EnterConferenceActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan.QRSacnActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor.VisitorActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.common.bean.ConfInfoEntity;
import com.cydelix.common.websocket.WSUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.box.ConferenceBox;

/** The SDK's facade, as the app's start (ControllerApplication -> RCApplication.initSDK) sets it up, against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    /**
     * A serial number that matches the GN3399BOX pattern StringUtils extracts; the tests bind to
     * it, and another serial number has no meeting on this box.
     */
    private static final String BOX = "GN3399BOX1234";

    private final Recorder rec = new Recorder();
    private Application app;
    private IQSRemoteControlSDK sdk;
    private ConferenceBox box;

    /**
     * Turns each callback into one line, e.g. onLeave(0) records "leave 0", so the events can be
     * compared as strings.
     */
    static class Recorder implements QSRemoteControlListener {
        final List<String> events = new ArrayList<>();

        public void onUploadLocalLog(long state, String msg) {
            events.add("upload " + state + " " + msg);
        }

        public void onJoinConferenceWithBoxIdFailed(ConferenceErrorResult r) {
            events.add("failed " + r.getErrorCode() + " " + r.getErrorMessage());
        }

        public void onLeave(long reason) {
            events.add("leave " + reason);
        }

        public void onBackToList() {
            events.add("back");
        }
    }

    @Before
    public void setUp() throws Exception {
        // EventBus's main-thread poster outlives Robolectric's reset of the main looper: a delivery
        // that the reset dropped leaves it waiting for good, so it is woken (and drained) here.
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        // The field is private in EventBus, so reflection opens it; the empty message wakes its
        // handler and the looper is drained before the test starts.
        poster.setAccessible(true);
        ((Handler) poster.get(EventBus.getDefault())).sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        app = RuntimeEnvironment.getApplication();
        sdk = QSRemoteControlCreator.getRemoteControlSDK();
        // The SDK's singletons outlive a test's Application: replay the app's own start for this one.
        if (QSRemoteController.getContext() != app) {
            sdk.unInitSdk();
            ((RCApplication) app).initSDK();
        }
        // Tests may stop the box and start a new one; tearDown stops whichever instance the field
        // holds at the end.
        box = ConferenceBox.start();
        sdk.addListener(rec);
    }

    @After
    public void tearDown() throws Exception {
        ShadowLooper.idleMainLooper(); // EventBus's main-thread poster finishes before the looper is reset
        sdk.removeAll();
        LoginInfoData.getInstance().clearCache();
        // WSUtil is a singleton shared by every test in the run, so its flags are reset and its
        // connection stopped here.
        WSUtil.setInConf(false);
        WSUtil.getInstance().setDoRestart(false);
        WSUtil.getInstance().stopMtp();
        EventBus.getDefault().removeAllStickyEvents();
        box.stop();
        // Drains what the stops posted to the main thread before Robolectric resets the looper.
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds; each round runs the main looper's pending work, then sleeps
        // 20 ms so other threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Takes the oldest event, waiting for one to arrive; later events stay for the next call.
     */
    private String nextEvent() throws InterruptedException {
        waitFor(() -> !rec.events.isEmpty());
        return rec.events.remove(0);
    }

    private JsonObject command(int id) throws InterruptedException {
        return MeetingTest.command(box, id);
    }

    private void bind() throws InterruptedException {
        // Binding completes later, so the test waits until WSUtil reports the box bound.
        sdk.bindBox(app, BOX, 0, false);
        waitFor(() -> WSUtil.getInstance().isBinded());
    }

    @Test
    public void theAppsStartInitialisesTheSdkAndUnInitUndoesIt() throws Exception {
        QSRemoteController controller = QSRemoteController.getInstance();
        assertTrue(EventBus.getDefault().isRegistered(controller));
        // After unInitSdk the controller has no context and no longer takes EventBus events, which
        // is why the calls below do nothing.
        assertTrue(sdk.unInitSdk());
        assertNull(QSRemoteController.getContext());
        assertFalse(EventBus.getDefault().isRegistered(controller));
        // uninitialised: the calls are no-ops and the listeners are gone
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing is started and the leave event reaches no listener, though rec was added in
        // setUp.
        sdk.joinConference(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        EventBus.getDefault().post(new SDKEvents.LeaveCallBackEvent(0));
        ShadowLooper.idleMainLooper();
        assertTrue(rec.events.isEmpty());

        // initSdk restores both, leaving the SDK as the next test expects it.
        assertTrue(sdk.initSdk(app, "sdk"));
        assertSame(app, QSRemoteController.getContext());
        assertTrue(EventBus.getDefault().isRegistered(QSRemoteController.getInstance()));
    }

    @Test
    public void listenersGetTheEventsUntilRemoved() throws Exception {
        Recorder other = new Recorder();
        // rec was already added in setUp; it still records the leave only once, as the empty list
        // after nextEvent shows.
        sdk.addListener(rec);
        sdk.addListener(other);
        EventBus.getDefault().post(new SDKEvents.LeaveCallBackEvent(SDKEvents.LeaveCallBackEvent.LEAVE_CONFERENCE));
        assertEquals("leave 0", nextEvent());
        assertEquals(1, other.events.size());
        assertTrue(rec.events.isEmpty());

        sdk.removeListener(other);
        // in a meeting, the box answers that it is back before the meeting: the link stops, the
        // listeners go back to the list
        bind();
        WSUtil.setInConf(true);
        JsonObject state = new JsonObject();
        state.addProperty("CommandID", 1038);
        state.addProperty("Rlt", 0);
        JsonObject data = new JsonObject();
        data.addProperty("state", 1);
        state.add("CommandData", data);
        box.push(state);
        assertEquals("back", nextEvent());
        // The link has stopped, and the removed listener still holds only its earlier leave event.
        assertFalse(WSUtil.getInstance().isStarted());
        assertEquals(1, other.events.size());

        // After removeAll no listener gets events, so rec stays empty even once the looper has
        // run.
        sdk.removeAll();
        EventBus.getDefault().post(new SDKEvents.LeaveCallBackEvent(1));
        ShadowLooper.idleMainLooper();
        assertTrue(rec.events.isEmpty());
    }

    @Test
    public void bindsTheBoxAndAsksWhetherItsMeetingRuns() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        // Before binding, this box runs no meeting, so the first answer is false.
        sdk.getConferenceStatus(0, BOX, "", 0, answers::add);
        waitFor(() -> answers.size() == 1);
        assertFalse(answers.get(0));

        bind();
        command(50);
        com.cydelix.common.bean.UserLogin login = new com.cydelix.common.bean.UserLogin();
        login.setNickName("Ann");
        // The meeting is entered through the link before asking again, so the next answer, for the
        // bound box with product 0, is true.
        assertTrue(WSUtil.getInstance().enterConference(login));
        command(1);
        sdk.getConferenceStatus(0, BOX, "", 0, answers::add);
        waitFor(() -> answers.size() == 2);
        sdk.getConferenceStatus(0, BOX, "", 1, answers::add); // product 1 counts status 2 only
        waitFor(() -> answers.size() == 3);
        sdk.getConferenceStatus(0, "GN3399BOX9999", "", 0, answers::add); // another box has no meeting here
        waitFor(() -> answers.size() == 4);
        assertEquals(List.of(false, true, false, false), answers);

        box.stop();
        // With the box stopped the answer still comes, as false.
        sdk.getConferenceStatus(0, BOX, "", 0, answers::add);
        waitFor(() -> answers.size() == 5);
        assertFalse(answers.get(4));
        // A new box is started so tearDown has a running instance to stop.
        box = ConferenceBox.start();
    }

    @Test
    public void keepsTheLastMeetingUntilTheExitIsClean() {
        // Stores an unclean exit with the meeting's conference id, code and box, which
        // getConfInfoFromSP reads back.
        QSRemoteController.getInstance().setConfInfoToSP(app, true, 7001L, "8231", BOX, "Ann", "Weekly", 42, 0);
        assertTrue(sdk.getExitStatus(app));
        ConfInfoEntity info = sdk.getConfInfoFromSP(app);
        assertEquals(BOX, info.getBoxId());
        assertEquals(7001L, info.getConferenceId());
        assertEquals("8231", info.getPcode());

        // A clean exit clears the stored meeting: the box id reads empty and the product type
        // reads 1.
        sdk.setExitStatus(app, false);
        assertFalse(sdk.getExitStatus(app));
        info = sdk.getConfInfoFromSP(app);
        assertEquals("", info.getBoxId());
        assertEquals(1, info.getProductType());
    }

    @Test
    public void joinsWithParametersOnlyWhenValidAndPaid() throws Exception {
        String fail = "failed " + SDKEvents.JOIN_CONFERENCE_ERROR + " ";
        // The checks fail in turn: a null or box-less info reports input_box_id, a missing name
        // visitor_conference_name, and a zero id with no code conf_code_error, each as one
        // listener event.
        sdk.joinConferenceWithParameters(app, null);
        assertEquals(fail + app.getString(com.cydelix.cbremotecontrollerv2.sdk.impl.R.string.input_box_id), nextEvent());
        sdk.joinConferenceWithParameters(app, new ConferenceInfo("Ann", "", 7001L, ""));
        assertEquals(fail + app.getString(com.cydelix.cbremotecontrollerv2.sdk.impl.R.string.input_box_id), nextEvent());
        sdk.joinConferenceWithParameters(app, new ConferenceInfo("", BOX, 7001L, ""));
        assertEquals(fail + app.getString(com.cydelix.cbremotecontrollerv2.sdk.impl.R.string.visitor_conference_name), nextEvent());
        sdk.joinConferenceWithParameters(app, new ConferenceInfo("Ann", BOX, 0L, ""));
        assertEquals(fail + app.getString(com.cydelix.cbremotecontrollerv2.sdk.impl.R.string.enterconference_conf_code_error), nextEvent());

        bind();
        // Once bound, a code without an id passes those checks, but the box has no paid days, so
        // the join fails with box_owe_a_free and no join command reaches the box.
        sdk.joinConferenceWithParameters(app, new ConferenceInfo("Ann", BOX, 0L, "8231"));
        assertEquals(fail + app.getString(com.cydelix.cbremotecontrollerv2.sdk.impl.R.string.box_owe_a_free), nextEvent());
        assertTrue(box.received.stream().noneMatch(c -> c.get("CommandID").getAsInt() == 1));

        // With 30 paid days and English chosen, the join command carries the name, code, id and
        // "en", and the enter-conference screen opens for this box with no failure event.
        box.setPaidDays(30);
        sdk.setLanguage(app, QSRemoteControlSDKConstants.Language.ENGLISH);
        sdk.joinConferenceWithParameters(app, new ConferenceInfo("Ann", BOX, 7001L, "8231"));
        JsonObject join = command(1).getAsJsonObject("CommandData");
        assertEquals("Ann", join.get("NickName").getAsString());
        assertEquals("8231", join.get("ConfCode").getAsString());
        assertEquals(7001, join.get("ConferenceID").getAsLong());
        assertEquals("en", join.get("lang").getAsString());
        // The screen may start after this call returns, so the test waits until one is recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent joined = shadowOf(app).getNextStartedActivity();
        assertEquals(EnterConferenceActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals(BOX, joined.getStringExtra("boxId"));
        assertTrue(rec.events.isEmpty());
    }

    @Test
    public void joinConferenceOpensTheScanScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the scan screen from the given activity and sets the enter type to NORMAL;
        // building that screen shows it adds at least one fragment.
        sdk.joinConference(activity);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRSacnActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(LoginInfoData.EnterType.NORMAL, LoginInfoData.getInstance().getEnterType());
        assertTrue(Robolectric.buildActivity(QRSacnActivity.class, scan).setup().get().getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void setLanguageSwitchesTheLocale() {
        // Each call stores the chosen locale, which LocaleUtils reads back, and a VisitorActivity
        // built afterwards shows its hint in that language.
        sdk.setLanguage(app, QSRemoteControlSDKConstants.Language.CHINESE);
        assertEquals(LocaleUtils.LOCALE_CHINESE, LocaleUtils.getUserLocale(app));
        assertEquals("简体中文", LocaleUtils.getCurrentLanguageTitle(app));
        assertEquals("您的名字", visitorNameHint());      // the join screens follow the chosen language
        sdk.setLanguage(app, QSRemoteControlSDKConstants.Language.ENGLISH);
        assertEquals(LocaleUtils.LOCALE_ENGLISH, LocaleUtils.getUserLocale(app));
        assertEquals("Your name", visitorNameHint());
    }

    private static String visitorNameHint() {
        // closed after, as its fragment listens for the conference's events
        try (ActivityController<VisitorActivity> visitor = Robolectric.buildActivity(VisitorActivity.class).setup()) {
            return ((EditText) visitor.get().findViewById(com.cydelix.cbremotecontrollerv2.sdk.impl.R.id.conference_name_et)).getHint().toString();
        }
    }

    @Test
    public void uploadsTheZippedLogsAndMailsTheFeedback() throws Exception {
        // With the box running, an upload without arguments reports SUCCESS with the
        // upload-success text.
        sdk.uploadLocalLog();
        assertEquals("upload " + SDKEvents.UploadLocalLogCallBackEvent.SUCCESS + " "
                + app.getString(com.cydelix.cbremotecontrollerv2.sdk.impl.R.string.setting_log_upload_upload_success_text), nextEvent());

        box.stop();
        // With the box stopped the feedback upload fails; only the ERROR state is checked, not the
        // message.
        sdk.uploadLocalLog(7001L, "ann@example.com", "no sound", "Ann");
        assertTrue(nextEvent().startsWith("upload " + SDKEvents.UploadLocalLogCallBackEvent.ERROR + " "));
        box = ConferenceBox.start();
    }
}
