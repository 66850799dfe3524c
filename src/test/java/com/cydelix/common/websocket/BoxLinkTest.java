/*
 * Exercises WSUtil's link to the box, with CommandWraperListener turning box pushes into EventBus
 * events. The test registers itself on EventBus, queues every BaseEvent it is sent and waits on
 * event types by name, while the commands the box received are read from the box's own queue.
 * setUp must init WSUtil with the box id and register the listener before any startMtp; tearDown
 * turns off the in-conference flag and restart before stopping the link.
 */
package com.cydelix.common.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.events.BaseEvent;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.utils.ContextHolder;
import com.cydelix.common.utils.DeviceUtils;
import com.cydelix.common.websocket.listener.CommandWraperListener;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import standin.box.ConferenceBox;

/** The box link (WSUtil, the envelope, CommandWraperListener, EventBus) against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
public class BoxLinkTest {

    /**
     * Filled by onEvent and drained by await and assertNoEvent; events of other types are thrown
     * away while waiting.
     */
    private final BlockingQueue<BaseEvent> events = new LinkedBlockingQueue<>();
    private ConferenceBox box;
    private WSUtil ws;
    private Application app;

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.initContext(app);
        box = ConferenceBox.start();
        EventBus.getDefault().register(this);
        ws = WSUtil.getInstance();
        ws.init(app, "GN3399BOX1234");
        ws.registerListener(new CommandWraperListener());
    }

    @After
    public void tearDown() throws Exception {
        WSUtil.setInConf(false);
        ws.setDoRestart(false);
        ws.stopMtp();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        box.stop();
    }

    /**
     * Waits up to 10 s in all for an event of this type; events of other types polled on the way
     * are dropped, so a later await only sees what came after.
     */
    private BaseEvent await(String type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        BaseEvent e;
        while ((e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (type.equals(e.getType())) {
                return e;
            }
        }
        throw new AssertionError("no event " + type);
    }

    /**
     * Drains events until a full second passes with none, failing on any of this type, so each
     * call holds the test for at least a second.
     */
    private void assertNoEvent(String type) throws InterruptedException {
        BaseEvent e;
        while ((e = events.poll(1, TimeUnit.SECONDS)) != null) {
            assertFalse("unexpected " + type, type.equals(e.getType()));
        }
    }

    /**
     * No looper runs here, and the 10 s limit starts again after each command that is not the one
     * wanted.
     */
    private JsonObject command(int id) throws InterruptedException {
        JsonObject c;
        while ((c = box.received.poll(10, TimeUnit.SECONDS)) != null) {
            if (c.get("CommandID").getAsInt() == id) {
                return c;
            }
        }
        throw new AssertionError("box got no command " + id);
    }

    /**
     * The unauthorized event must come before the bound one: awaiting it first would otherwise
     * drop the bound event and the second await would time out.
     */
    private void bind() throws InterruptedException {
        ws.startMtp(0, false);
        await(WebSocketEvent.STATUS_UNAUTHORIZED);
        await(WebSocketEvent.STATUS_BIND);
        assertTrue(ws.isBinded());
    }

    /**
     * A push as the box sends it, with empty CommandData; Rlt is left out when null.
     */
    private static JsonObject boxCommand(int id, Long rlt) {
        JsonObject c = new JsonObject();
        c.addProperty("CommandID", id);
        if (rlt != null) {
            c.addProperty("Rlt", rlt);
        }
        c.add("CommandData", new JsonObject());
        return c;
    }

    @Test
    public void bindsEntersAConferenceAndDispatchesTheBoxReplies() throws Exception {
        bind();
        // on "bound" the control tells the box whether it is in a conference, in the envelope
        JsonObject inConf = command(50);
        assertEquals(0, inConf.getAsJsonObject("CommandData").get("isInConf").getAsInt());
        // The envelope's DeviceId is the device's id joined by a comma to a fixed label.
        assertEquals(DeviceUtils.getDeviceId(app) + ",Android遥控器", inConf.get("DeviceId").getAsString());

        UserLogin login = new UserLogin();
        login.setNickName("Ann");
        assertTrue(ws.enterConference(login));
        assertEquals("Ann", command(1).getAsJsonObject("CommandData").get("NickName").getAsString());
        // The enter confirmation event carries a UserLogin with the nickname sent in command 1.
        UserLogin entered = (UserLogin) await("onEnterConferenceCommandRlt").getData();
        assertEquals("Ann", entered.getNickName());
        await("onSyncJoinConfInfo");

        assertTrue(ws.setBoxVolume(30));
        CRCCommandRespWrapper volume = (CRCCommandRespWrapper) await("type_sync_box_volume").getData();
        // The synced volume comes back in a Map, its number as a double.
        assertEquals(30.0, ((Map) volume.getCommandData()).get("volume"));
        assertTrue(WSUtil.isInConf());
    }

    @Test
    public void aReplyWithAnErrorResultIsNotTakenAsSuccess() throws Exception {
        bind();
        // 1001 with Rlt 1 must not become an enter event; 2016 with 50705 is reported under a type
        // built from that code and leaves the in-conference flag off; 1001 with 0 then does give
        // the event.
        box.push(boxCommand(1001, 1L));
        assertNoEvent("onEnterConferenceCommandRlt");
        box.push(boxCommand(2016, 50705L));
        CRCCommandRespWrapper failed = (CRCCommandRespWrapper) await("ERROR_CODE_MESSAGE_50705").getData();
        assertEquals(50705, failed.getResult());
        assertFalse(WSUtil.isInConf());
        box.push(boxCommand(1001, 0L));
        await("onEnterConferenceCommandRlt");
    }

    @Test
    public void commandsGoToTheirHandlerAndUnknownOnesAreDropped() throws Exception {
        bind();
        box.push(boxCommand(1000, 0L));   // listed, but the listener has no such method
        box.push(boxCommand(1999, 0L));   // not listed
        // In a conference, a 1038 push with state 1 ends the binding with STATUS_BIND_QUIT, and
        // the two earlier pushes must not stop that dispatch.
        WSUtil.setInConf(true);
        JsonObject state = boxCommand(1038, null);
        state.getAsJsonObject("CommandData").addProperty("state", 1);
        box.push(state);
        await(WebSocketEvent.STATUS_BIND_QUIT);
        // Restart is switched off after the quit, as tearDown does.
        ws.setDoRestart(false);
    }

    @Test
    public void boxOfflineStopsCommandsUntilItIsBack() throws Exception {
        bind();
        // While the box is offline the link is unbound, a volume change is refused and a 2012 push
        // from the box gives no volume event.
        box.setOnline(false);
        await(WebSocketEvent.STATUS_UNBIND);
        assertFalse(ws.isBinded());
        assertFalse(ws.setBoxVolume(30));
        box.push(new JsonParser().parse("{\"CommandID\":2012,\"Rlt\":0,\"CommandData\":{}}").getAsJsonObject());
        assertNoEvent("type_sync_box_volume");
        box.setOnline(true);
        await(WebSocketEvent.STATUS_BIND);
        assertTrue(ws.setBoxVolume(30));

        // Starting again against an offline box reports CONNECT_BOX_UNBIND rather than a bind.
        ws.stopMtp();
        box.setOnline(false);
        ws.startMtp(0, false);
        await(WebSocketEvent.CONNECT_BOX_UNBIND);
    }

    @Test
    public void kickOutEndsTheLinkForGood() throws Exception {
        bind();
        WSUtil.setInConf(true);
        // After kick-out every flag is off: not bound, not in a conference, no restart and not
        // started.
        box.kickOut();
        await(WebSocketEvent.CONNECT_KICKOUT);
        assertFalse(ws.isBinded());
        assertFalse(WSUtil.isInConf());
        assertFalse(ws.isDoRestart());
        // Written as assertNull so a failure shows "started".
        assertNull(ws.isStarted() ? "started" : null);
    }

    @Test
    public void aBoxCentreAnswerThatIsNoJsonDoesNotKillTheApp() throws Exception {
        BlockingQueue<Throwable> crashes = new LinkedBlockingQueue<>();
        // The default handler is replaced to catch exceptions thrown on the link's threads, and
        // restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        MockWebServer centre = new MockWebServer();
        try {
            // The centre answers once with an empty body and once with HTML; each startMtp takes
            // one of those answers.
            centre.enqueue(new MockResponse().setBody(""));
            centre.enqueue(new MockResponse().setBody("<html>busy</html>"));
            // All three centre URLs point at the mock server, so the request goes to it whichever
            // URL the link picks.
            WSUtil.WS_ONLINE_E = WSUtil.WS_ONLINE_D = WSUtil.WS_OFFLINE = centre.url("/server").toString();
            ws.startMtp(0, false);
            centre.takeRequest(10, TimeUnit.SECONDS);
            ws.startMtp(0, false);
            centre.takeRequest(10, TimeUnit.SECONDS);
            // Neither answer may lead to an uncaught exception within 2 s.
            assertNull(crashes.poll(2, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            centre.shutdown();
        }
    }
}
