/*
 * Drives the host app's screens under Robolectric the way a user would: the loading screen, the
 * meeting list, settings, about, the environment switch and the web view, each against a local
 * ConferenceBox server. setUp gives each test a fresh SDK and file-provider state, and tearDown
 * undoes what the tests leave in process-wide singletons. Screens are opened through start so that
 * tearDown can destroy them. Work that finishes on background threads is waited for with until,
 * which keeps running the main looper. Activities a screen launches are read from the
 * application's queue of started intents by nextStarted or awaitStarted.
 */
package com.cydelix.cbremotecontrollerv2.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.module.evn.ChangeEnvActivity;
import com.cydelix.cbremotecontrollerv2.module.loading.LoadingActivity;
import com.cydelix.cbremotecontrollerv2.module.setting.AboutFragment;
import com.cydelix.cbremotecontrollerv2.module.setting.LanguageFragment;
import com.cydelix.cbremotecontrollerv2.module.setting.SettingActivity;
import com.cydelix.cbremotecontrollerv2.module.setting.WebViewActivity;
import com.cydelix.cbremotecontrollerv2.sdk.ConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.QSRemoteControlCreator;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.enterconference.EnterConferenceActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.qrscan.QRSacnActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.LogUploadFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.cbremotecontrollerv2.utils.ProgressWebView;
import com.cydelix.cbremotecontrollerv2.view.UpdateDialog;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.common.websocket.WSUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import retrofit2.ShadowAndroidPlatform;
import standin.box.ConferenceBox;

/** The native host app (LoadingActivity and the screens behind it) run as a user does, against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", shadows = ShadowAndroidPlatform.class)   // Retrofit's callbacks on the main thread, as on a device
public class HostAppTest {

    /**
     * Box id used in every request and saved meeting, so the server and the SDK agree on which box
     * is meant.
     */
    private static final String BOX = "GN3399BOX1234";
    /**
     * Controllers opened through start, in opening order; tearDown pauses, stops and destroys each
     * so no screen outlives its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Captured when the instance is built, before any test changes the default locale, so tearDown
     * can restore it.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private Application app;
    private ConferenceBox box;
    /**
     * Second controller's socket, set only by otherControllerInAMeeting; null otherwise, which
     * tearDown checks before cancelling it.
     */
    private WebSocket other;

    @Before
    public void setUp() throws Exception {
        // The application Robolectric made for this test, which the shadows and SharedPreUtils
        // calls below read and write.
        app = RuntimeEnvironment.getApplication();
        // A new server per test, so messages, published apps and online state never carry over;
        // tearDown stops it.
        box = ConferenceBox.start();
        // a process has one Application; each test has a new one: set the SDK (a process singleton) up on it
        QSRemoteControlCreator.getRemoteControlSDK().unInitSdk();
        // Must follow unInitSdk, so that initialisation runs again against this test's Application
        // rather than returning early.
        RCApplication.getInstance().initSDK();
        // and each has its own files directory, which FileProvider would otherwise remember from the first
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so reflection is needed to reach it; null is passed
        // to get because no instance is involved.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        // Destroying each screen first stops its callbacks before the sockets and server they use
        // go away.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        if (other != null) {
            other.cancel();
        }
        // WSUtil is a process singleton that outlives the test. Restart is turned off before the
        // stop, and the bound flag cleared, so the next test begins unbound.
        WSUtil ws = WSUtil.getInstance();
        ws.setDoRestart(false);
        ws.stopMtp();
        ws.setBinded(false);
        box.stop();
        // Several tests call Locale.setDefault; without this the next test would start in whatever
        // language the last one left.
        Locale.setDefault(defaultLocale);
    }

    /**
     * setup runs create, start and resume; the looper is then idled so work posted during those
     * steps has run before the caller checks the screen.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /**
     * Checks the condition before each wait, so a condition already true returns at once.
     * Otherwise it sleeps 20 ms and idles the main looper, which delivers callbacks that
     * background threads have posted to it. After 10 s the assertion fails with "timed out".
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private Intent nextStarted() {
        // Removes and returns the oldest launched intent, or null when none is queued; each call
        // consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent awaitStarted(Class<?> type) throws InterruptedException {
        // Matches on the component's class name; intents with no component, such as browser or
        // install views, never match here.
        return awaitStarted(i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /**
     * Drains the started-intent queue and returns the first match, so intents launched before it
     * are consumed and lost. The one-element array carries the match out of the lambda, which can
     * only capture effectively final locals.
     */
    private Intent awaitStarted(Predicate<Intent> wanted) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * MIME type that marks an intent as an install request; the update tests pick their intent by
     * it.
     */
    private static final String APK = "application/vnd.android.package-archive";

    /**
     * Clicking then idling lets the handler's posted work, such as toasts or launches, happen
     * before the next assertion.
     */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Another controller on the box's WebSocket, holding the box and running the meeting on it. */
    private void otherControllerInAMeeting() throws InterruptedException {
        // Opened on its own OkHttpClient with deviceId "other", so the box sees a controller
        // separate from the app; the listener ignores every event.
        other = new OkHttpClient().newWebSocket(new Request.Builder().url(box.baseUrl().replace("http", "ws")
                + "rc?boxId=" + BOX + "&deviceId=other&kickOut=0").build(), new WebSocketListener() { });
        other.send("{\"CommandID\":1,\"CommandData\":{\"NickName\":\"Room\",\"ConfCode\":\"123456\"}}");
        // Blocks up to 10 s for the first message the box receives and checks that it is the join.
        // That consumes it, so later polls of box.received see only the app's own messages.
        assertEquals(1, box.received.poll(10, TimeUnit.SECONDS).get("CommandID").getAsInt());
    }

    /** What the SDK keeps of the meeting this control dropped out of (productType 0: an instant meeting). */
    private void droppedOutOfTheMeeting() {
        // The values matter downstream: the reconnect test expects "Weekly" on the banner, and
        // "Pad" and "123456" in the app's join.
        QSRemoteController.getInstance().setConfInfoToSP(app, true, 77L, "123456", BOX, "Pad", "Weekly", 5, 0);
    }

    @Test
    public void loadingAsksConsentOnceAppliesTheLanguageAndOpensTheList() throws Exception {
        LoadingActivity loading = start(LoadingActivity.class, null);
        // With no consent saved yet, the loading screen must show its notice before anything else.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the highlighted words open the terms in the browser, in the device's language
        Spanned content = (Spanned) ((TextView) dialog.findViewById(R.id.content)).getText();
        // The first clickable span is taken; the locale is switched between the two clicks to show
        // the link target is chosen when tapped.
        ClickableSpan link = content.getSpans(0, content.length(), ClickableSpan.class)[0];
        Locale.setDefault(Locale.ENGLISH);
        link.onClick(dialog.findViewById(R.id.content));
        assertEquals("https://www.vendor.example/terms/en/", nextStarted().getDataString());
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        link.onClick(dialog.findViewById(R.id.content));
        Intent terms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://www.vendor.example/terms/", terms.getDataString());

        // Accepting stores the consent, fixes a language and schedules the list. The 2 s looper
        // advance below runs that delayed launch.
        click(dialog.findViewById(R.id.submit));
        assertFalse(dialog.isShowing());
        assertEquals(false, SharedPreUtils.get(app, "showSecretsDialogKey", true));
        assertEquals(LocaleUtils.LOCALE_CHINESE, LocaleUtils.getUserLocale(app));   // no saved language: Chinese
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ConferenceListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // next start: no dialog, the saved language (English) applied
        SharedPreUtils.put(app, "key_language", LanguageFragment.LANGUAGE_ENGLISH_INDEX);
        start(LoadingActivity.class, null);
        // Still one dialog: the count includes the first test run's notice, so this second start
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(LocaleUtils.LOCALE_ENGLISH, LocaleUtils.getUserLocale(app));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ConferenceListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // brought to front again by the launcher: it just steps aside
        LoadingActivity again = start(LoadingActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(again.isFinishing());
    }

    @Test
    public void decliningThePrivacyNoticeLeavesTheApp() {
        start(LoadingActivity.class, null);
        SecurityManager before = System.getSecurityManager();
        // A SecurityManager turns System.exit into a catchable exception. checkPermission is
        // overridden empty so that setting the old manager back in finally is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            fail("the app stayed");
        } catch (SecurityException e) {
            // Exit status 0 is the proof that declining closes the app.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Declining saves nothing, so the notice appears again on the next launch.
        assertEquals(true, SharedPreUtils.get(app, "showSecretsDialogKey", true));
    }

    @Test
    public void homeShowsTheDateAsksForPermissionsAndOpensSettingsScanAndTheEnvSwitch() throws Exception {
        // Today's date in the numeric form, compared against the English screen below.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        ConferenceListActivity list = start(ConferenceListActivity.class, null);   // Chinese by default
        assertTrue(text(list, R.id.date_tv).startsWith(new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date())));
        // A fresh install holds none of the permissions, so the list asks for at least one.
        assertTrue(shadowOf(list).getLastRequestedPermission().requestedPermissions.length > 0);
        SharedPreUtils.put(app, "key_language", LanguageFragment.LANGUAGE_ENGLISH_INDEX);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SYSTEM_ALERT_WINDOW);
        // Second instance after English is saved and all five permissions are granted, to show
        // both the date format and the silent start.
        list = start(ConferenceListActivity.class, null);
        assertTrue(text(list, R.id.date_tv).startsWith(today));
        assertNull(shadowOf(list).getLastRequestedPermission());   // all granted: nothing asked

        // scan: the SDK's scan screen; the SDK's join failures come back as toasts
        for (int tap = 0; tap < 2; tap++) {
            click(list.findViewById(R.id.scan_qrcode_iv));
            awaitStarted(QRSacnActivity.class);
        }
        ShadowToast.reset();
        // An empty conference name with this box makes the SDK fail the join, and the failure
        // surfaces on the list as the visitor-name toast.
        QSRemoteControlCreator.getRemoteControlSDK().joinConferenceWithParameters(list, new ConferenceInfo("", BOX, 0, "123456"));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.visitor_conference_name), toast());
        assertEquals(1, ShadowToast.shownToastCount());   // once, however often scan was tapped

        // the title, held down: the hidden environment switch; a pick becomes the app's environment
        list.findViewById(R.id.title_tv).performLongClick();
        awaitStarted(ChangeEnvActivity.class);
        // First pass: E is checked at position 1 and position 0 is picked, giving D. Second pass:
        // D is now checked at position 0 and position 3 is picked, giving OE.
        for (String env : new String[]{"D", "OE"}) {
            ChangeEnvActivity change = start(ChangeEnvActivity.class, null);
            // The environment list is the first child of the content view, so it is found without
            // an id.
            ListView envs = (ListView) ((ViewGroup) change.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(env.equals("D") ? 1 : 0, envs.getCheckedItemPosition());   // the current one: E (the version name's last part) at first
            int position = env.equals("D") ? 0 : 3;
            envs.performItemClick(envs.getAdapter().getView(position, null, envs), position, position);
            // The pick must reach both RCApplication and WSUtil, or the app and its socket would
            // talk to different environments.
            assertEquals(env, RCApplication.getInstance().getENV());
            assertEquals(env, WSUtil.getInstance().getENV());
            assertTrue(change.isFinishing());
        }

        // Settings replaces the list, which finishes itself.
        click(list.findViewById(R.id.setting_iv));
        awaitStarted(SettingActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aForcedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "a newer app".getBytes("UTF-8");
        // Versions are compared with the app's own version, shown later as 7.6.2410182.E. The
        // forced flag alone decides whether the list prompts.
        box.publishApp("7.7.2410182.E", false, apk);           // offered, not forced: nothing shown
        start(ConferenceListActivity.class, null);
        // An absence can't be waited for, so a fixed half-second wait and an idle give the version
        // check time to answer before no dialog is asserted.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        box.publishApp("7.6.2410182.E", true, apk);            // forced, but this is that version
        start(ConferenceListActivity.class, null);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        box.publishApp("7.7.2410182.E", true, apk);
        start(ConferenceListActivity.class, null);
        // Only a newer, forced version brings up the dialog, and only once the check's answer has
        // been delivered.
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("E", box.versionAskedFor);                // the check asks for the app's environment
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(update).isCancelable());                  // the button is the only way on
        assertFalse(shadowOf(update).isCancelableOnTouchOutside());
        click(update.findViewById(R.id.publish));
        assertFalse(update.isShowing());
        // The download runs in the background, so the install view is awaited by its MIME type
        // rather than a component.
        assertInstalls(awaitStarted(i -> APK.equals(i.getType())), apk);
    }

    /**
     * Checks the install view: a FileProvider content URI for the downloaded file, the read grant
     * the installer needs, and file bytes equal to those the box published.
     */
    private void assertInstalls(Intent install, byte[] apk) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.cydelix.cbremotecontrollerv2.fileprovider/apk/CBRemoteController.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getExternalFilesDir(null), "CBRemoteController.apk").toPath()));
    }

    @Test
    public void theReconnectBannerTakesTheBoxOverAndRejoinsTheDroppedMeeting() throws Exception {
        // 30 paid days are configured on the box before the meeting starts, in this test only.
        box.setPaidDays(30);
        otherControllerInAMeeting();
        droppedOutOfTheMeeting();
        // The list asks the box whether the saved meeting still runs, then shows the banner when
        // it does.
        ConferenceListActivity list = start(ConferenceListActivity.class, null);
        View banner = list.findViewById(R.id.conflist_reconnect_layout);
        until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.control_conf_list_reconnect_tv1, "Weekly"), text(list, R.id.conflist_reconnect_tv1));

        // Because another controller holds the box, the tap first asks whether to take it over;
        // the dialog is awaited until its submit button exists.
        click(banner);
        // the other controller holds the box: take it over
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Intent enter = awaitStarted(EnterConferenceActivity.class);
        assertEquals(BOX, enter.getStringExtra("boxId"));
        JsonObject join;
        // Other commands the app sends after taking over are skipped; the first join, CommandID 1,
        // must carry the saved nickname and code.
        do {
            join = box.received.poll(10, TimeUnit.SECONDS);
        } while (join.get("CommandID").getAsInt() != 1);
        assertEquals("Pad", join.getAsJsonObject("CommandData").get("NickName").getAsString());
        assertEquals("123456", join.getAsJsonObject("CommandData").get("ConfCode").getAsString());
    }

    @Test
    public void theReconnectBannerStaysAwayWhenTheMeetingIsOverOrOldAndTellsWhenTheBoxIsOffline() throws Exception {
        // No other controller joined, so the box reports no meeting. The wait on getExitStatus
        // marks that the list has handled the answer.
        droppedOutOfTheMeeting();                          // the box holds no meeting
        ConferenceListActivity list = start(ConferenceListActivity.class, null);
        until(() -> !QSRemoteController.getInstance().getExitStatus(app));
        assertEquals(View.GONE, list.findViewById(R.id.conflist_reconnect_layout).getVisibility());

        otherControllerInAMeeting();
        // Close code 1000 is a normal WebSocket closure.
        other.close(1000, null);
        droppedOutOfTheMeeting();
        // The instant-meeting clock is moved back 31 minutes; with that age the banner must stay
        // hidden.
        SharedPreUtils.put(app, "CONF_INSTANT_CONF_CLOCK", System.currentTimeMillis() - 31 * 60 * 1000L);
        list = start(ConferenceListActivity.class, null);  // an instant meeting left 31 minutes ago
        until(() -> !QSRemoteController.getInstance().getExitStatus(app));
        assertEquals(View.GONE, list.findViewById(R.id.conflist_reconnect_layout).getVisibility());

        droppedOutOfTheMeeting();
        // While offline the banner still appears from the saved meeting, and only the tap reports
        // the box unreachable through a toast.
        box.setOnline(false);
        list = start(ConferenceListActivity.class, null);
        View banner = list.findViewById(R.id.conflist_reconnect_layout);
        until(() -> banner.getVisibility() == View.VISIBLE);
        click(banner);
        until(() -> app.getString(R.string.control_app_disconnected_box_tip_text).equals(toast()));
    }

    @Test
    public void leavingAScreenBeforeItsPendingWorkComesBackIsSafe() throws Exception {
        droppedOutOfTheMeeting();
        // Holding the box's monitor delays its answer until the screen is destroyed, so the answer
        // reaches a dead list.
        synchronized (box) {   // the box tells whether the dropped meeting runs only once the list is gone
            Robolectric.buildActivity(ConferenceListActivity.class).setup().pause().stop().destroy();
        }
        // Time for the late answer to arrive and be dropped without a crash.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(QSRemoteController.getInstance().getExitStatus(app));   // asked again on the next visit

        // a language picked, and the settings left by back before the switch reopens the list
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        ListView menu = (ListView) settings.get().findViewById(R.id.menu_lv);
        // Menu item 1 opens the language page; item 1 there is a language choice.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        ListView languages = (ListView) settings.get().findViewById(R.id.language_list);
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        click(settings.get().findViewById(R.id.back_iv));
        settings.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);   // the switch's pending reopen is gone with the screen
        // Leaving by back still opens the list; the test passes only if the destroyed screen's
        // delayed reopen causes no crash.
        awaitStarted(ConferenceListActivity.class);
    }

    @Test
    public void settingsSwitchTheLanguageShowAboutAndGoBack() throws Exception {
        SettingActivity settings = start(SettingActivity.class, null);
        ListView menu = (ListView) settings.findViewById(R.id.menu_lv);
        // Three menu entries. The log-upload page is shown first, as the first fragment in the
        // content frame.
        assertEquals(3, menu.getAdapter().getCount());
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof LogUploadFragment);
        click(settings.findViewById(R.id.upload_submit_tv));   // nothing filled in
        assertEquals(app.getString(R.string.setting_log_upload_remark_and_contack_not_null), toast());
        ((EditText) settings.findViewById(R.id.remark_et)).setText("The camera stays dark");
        ((EditText) settings.findViewById(R.id.contact_et)).setText("ann@example.org");
        ((EditText) settings.findViewById(R.id.name_et)).setText("Ann");
        Thread.sleep(800);                                      // the button takes one tap in 800 ms
        click(settings.findViewById(R.id.upload_submit_tv));
        until(() -> app.getString(R.string.setting_log_upload_upload_success_text).equals(toast()));
        // After a successful upload the remark field is emptied.
        assertEquals("", text(settings, R.id.remark_et));

        // language: Chinese, then English; each saved, applied, and the list opened again; settings reopen in it
        settings = start(SettingActivity.class, null);
        // Each pick saves its index, applies the locale, schedules a reopen of the list 1.5 s on,
        // and finishes settings. A fresh settings screen then shows its labels in the chosen
        // language.
        for (int index : new int[]{LanguageFragment.LANGUAGE_CHINESE_INDEX, LanguageFragment.LANGUAGE_ENGLISH_INDEX}) {
            menu = (ListView) settings.findViewById(R.id.menu_lv);
            menu.performItemClick(menu.getChildAt(1), 1, 1);
            ShadowLooper.idleMainLooper();
            ListView languages = (ListView) settings.findViewById(R.id.language_list);
            languages.performItemClick(languages.getChildAt(index), index, index);
            assertEquals(index, SharedPreUtils.get(app, "key_language", -1));
            assertEquals(index == LanguageFragment.LANGUAGE_CHINESE_INDEX ? LocaleUtils.LOCALE_CHINESE : LocaleUtils.LOCALE_ENGLISH,
                    LocaleUtils.getUserLocale(app));
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            awaitStarted(ConferenceListActivity.class);
            assertTrue(settings.isFinishing());
            settings = start(SettingActivity.class, null);
            menu = (ListView) settings.findViewById(R.id.menu_lv);
            assertEquals(index == LanguageFragment.LANGUAGE_CHINESE_INDEX ? "关于" : "About",
                    ((TextView) menu.getChildAt(2).findViewById(R.id.context_tv)).getText().toString());
            assertEquals(index == LanguageFragment.LANGUAGE_CHINESE_INDEX ? "提交" : "Submit", text(settings, R.id.upload_submit_tv));
        }

        // about: the version; the privacy protocol page; mail with no mail app; the hotline only when allowed
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof AboutFragment);
        assertEquals("Version 7.6.2410182.E", text(settings, R.id.about_version));
        click(settings.findViewById(R.id.protocol_rl));
        // The protocol row opens the web view with type 1, the value WebViewActivity.PROTOCOL is
        // checked against below.
        assertEquals(1, awaitStarted(WebViewActivity.class).getIntExtra("type", 0));
        click(settings.findViewById(R.id.service_mail_rl));
        assertEquals(app.getString(R.string.setting_about_have_not_installed_mailbox), toast());
        // Without CALL_PHONE the hotline row launches nothing; once it is granted, the row dials.
        click(settings.findViewById(R.id.service_phone_rl));
        assertNull(nextStarted());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(settings.findViewById(R.id.service_phone_rl));
        assertEquals("tel:400-000-0000", nextStarted().getDataString());

        click(settings.findViewById(R.id.back_iv));
        awaitStarted(ConferenceListActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutOffersTheNewerVersionOrAnotherEnvironmentsAndInstallsIt() throws Exception {
        // this version: nothing to do; the same version of another environment and a newer one: offered
        for (String version : new String[]{"7.6.2410182.E", "7.6.2410182.D", "7.7.2410182.E"}) {
            byte[] apk = ("the app " + version).getBytes("UTF-8");
            box.publishApp(version, true, apk);
            SettingActivity settings = start(SettingActivity.class, null);
            ListView menu = (ListView) settings.findViewById(R.id.menu_lv);
            menu.performItemClick(menu.getChildAt(2), 2, 2);
            ShadowLooper.idleMainLooper();
            boolean offered = !version.equals("7.6.2410182.E");
            String expected = app.getString(offered ? R.string.setting_about_update_text : R.string.setting_about_update_not_necessary_text);
            // The label changes once the check's answer arrives, so it is awaited rather than read
            // at once.
            until(() -> expected.equals(text(settings, R.id.check_version_tv)));
            // Tapping when nothing is offered launches no install; only offered versions are
            // checked for one.
            click(settings.findViewById(R.id.check_version_rl));
            if (offered) {
                assertInstalls(awaitStarted(i -> APK.equals(i.getType())), apk);
            }
        }
    }

    @Test
    public void webViewShowsTheProtocolInTheUsersLanguageAndGoesBack() {
        for (Locale locale : new Locale[]{LocaleUtils.LOCALE_ENGLISH, LocaleUtils.LOCALE_CHINESE}) {
            // The saved locale, not the default one, picks which protocol page loads.
            LocaleUtils.saveUserLocale(app, locale);
            WebViewActivity web = start(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("type", WebViewActivity.PROTOCOL));
            ProgressWebView view = (ProgressWebView) web.findViewById(R.id.webview);
            assertEquals(locale == LocaleUtils.LOCALE_ENGLISH ? "http://www.vendor-site.example/terms/en" : "http://www.vendor-site.example/terms",
                    shadowOf(view).getLastLoadedUrl());
            click(web.findViewById(R.id.back_iv));
            assertTrue(web.isFinishing());
        }
        // A type the screen doesn't know leaves its web view unset, so no webview id is found.
        WebViewActivity unknown = start(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("type", 9));
        assertNull(unknown.findViewById(R.id.webview));
    }
}
