package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.cydelix.cbremotecontrollerv2.sdk.ConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.IQSRemoteControlSDK;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlCreator;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference.EnterConferenceActivity;
import com.cydelix.common.bean.cmd2016.JoinConfState;
import com.cydelix.common.events.BoxInfoEvent;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import retrofit2.ShadowAndroidPlatform;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.box.ConferenceBox;

/** A meeting joined through the stand-in box as the app joins it, then its in-meeting screens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", shadows = ShadowAndroidPlatform.class)
public abstract class MeetingTest {
    protected static final String BOX_ID = "GN3399BOX1234";
    protected ConferenceBox box;
    protected Application app;
    protected IQSRemoteControlSDK sdk;

    @Before
    public void startBox() {
        app = RuntimeEnvironment.getApplication();
        sdk = QSRemoteControlCreator.getRemoteControlSDK();
        // Robolectric gives each test a new Application, so an SDK still tied to an earlier one is
        // un-initialised and initialised again with this one.
        if (QSRemoteController.getContext() != app) {   // the SDK of an earlier test's app
            sdk.unInitSdk();
            sdk.initSdkEx(app, "");
        }
        box = ConferenceBox.start();
    }

    @After
    public void stopBox() throws Exception {
        WSUtil.setInConf(false);
        WSUtil.getInstance().setDoRestart(false);
        WSUtil.getInstance().stopMtp();
        box.stop();
        sdk.unInitSdk();
        // join waits for a sticky BoxInfoEvent; one left from this test would satisfy the next
        // test's wait at once with an old join state.
        EventBus.getDefault().removeAllStickyEvents();
        // EventBus's main-thread poster must not be left with undelivered events: the next test's looper
        // starts empty and the poster would wait for it forever
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    /** Waits (running the main looper) until the condition holds. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s. Each pass runs the main looper's pending tasks, then sleeps 10 ms
        // so other threads can post more. The condition is checked once before any looper run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The next command the box got with this id (earlier other ones are dropped). */
    protected JsonObject command(int id) throws Exception {
        return command(box, id);
    }

    /** The same for any box; the main looper runs meanwhile, as Retrofit's answers come on it. */
    public static JsonObject command(ConferenceBox box, int id) throws InterruptedException {
        // Same 10 s limit, with a 10 ms wait on each poll. Commands with other ids are taken off
        // the queue and lost, so a later wait for one of them fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            JsonObject c = box.received.poll(10, TimeUnit.MILLISECONDS);
            if (c != null && c.get("CommandID").getAsInt() == id) {
                return c;
            }
        }
        throw new AssertionError("box got no command " + id);
    }

    /** Clicks the view as a user does and lets the main looper run. */
    protected static void click(View view) {
        // A null view fails here before any click. Otherwise the view must be shown, be a root
        // with no parent, or be visible itself.
        assertTrue("clickable", view.isShown() || view.getParent() == null || view.getVisibility() == View.VISIBLE);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** The popup window shown last (the audio chooser, the keypad, the meeting info). */
    protected static View popup() {
        // Read from the application's shadow, not an activity's. A popup that has already been
        // dismissed fails the check.
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("popup shown", p != null && p.isShowing());
        return p.getContentView();
    }

    /** The text view (of the type) showing this text inside root. */
    protected static View text(View root, String text) {
        return text(root, TextView.class, text);
    }

    protected static View text(View root, Class<? extends TextView> type, String text) {
        // Searches depth first, root before children and children in order, and returns the first
        // match or null. The text has to match exactly, compared as a CharSequence.
        if (type.isInstance(root) && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("dialog shown", d != null && d.isShowing());
        return d;
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app started next, of the given class, built and resumed. */
    protected <T extends Activity> T next(Class<T> type) throws Exception {
        // An array is used because the lambda can only capture effectively final locals. Each
        // started intent is consumed, so an intent for another class fails the class check.
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Binds to the box, joins as the given name and opens the control platform as the app does. */
    protected ControlPlatformActivity join(String name) throws Exception {
        box.setPaidDays(30);
        sdk.bindBox(app, BOX_ID, 0, false);
        command(50);   // bound: the control tells the box whether it is in a conference
        sdk.joinConferenceWithParameters(app, new ConferenceInfo(name, BOX_ID, 0, "123456"));
        // the join screen (JoinScreensTest covers it) is passed by: what it does on the box's join state, then its next screen
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(EnterConferenceActivity.class.getName(), started[0].getComponent().getClassName());
        until(() -> EventBus.getDefault().getStickyEvent(BoxInfoEvent.class) != null);
        // Unchecked cast: a BoxInfoEvent holding other data throws ClassCastException here or when
        // getCommandData is read.
        CRCCommandRespWrapper<JoinConfState> joined = (CRCCommandRespWrapper<JoinConfState>)
                EventBus.getDefault().getStickyEvent(BoxInfoEvent.class).getData();
        QSRemoteController.getInstance().setJoinConfState(joined.getCommandData());
        // Built without an intent, not through next(), so it needs no started intent.
        return Robolectric.buildActivity(ControlPlatformActivity.class).setup().get();
    }
}
