// Plain stand-in for the conference box and its servers (not part of this repository), on localhost,
// built on okhttp's MockWebServer: the box centre (POST /server: where the box's server is), the
// WebSocket /rc through which the remote control commands the box (authentication, box online and
// offline, kick-out, the command replies the app waits for), and the HTTP API of the repositories.
// The box keeps the state the commands change (conference and when it began, volume, users, video
// orientations), its id (as its controls name it) and its software version, and answers from them.
// The box account starts unpaid: only a test's own call to setPaidDays pays it.
// The version service offers the app release last published with publishApp (none at first) and
// serves its package; it keeps the environment the last version check asked with.
package standin.box;

import com.cydelix.common.websocket.WSUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ConferenceBox extends Dispatcher {

    /** The system property that holds the base URL of the running stand-in (for the app's HTTP config). */
    public static final String URL_PROPERTY = "conference.box.url";
    /** Paths of the HTTP API that the app's configuration names; the others are fixed by their callers. */
    public static final String BIND_PATH = "rest/box/bind";
    public static final String UNBIND_PATH = "rest/box/unbind";
    public static final String UPLOAD_PATH = "rest/log/upload";
    public static final String MAIL_PATH = "rest/feedback/mail";   // the token follows as ?token=...
    public static final String STOP_CONFERENCE_PATH = "rest/conference/stop";
    /** Where the package of the published app release is served. */
    public static final String APK_PATH = "apk/";

    private static final int STATE_IDLE = 1;
    private static final int STATE_IN_CONFERENCE = 2;

    private final MockWebServer server = new MockWebServer();
    private final List<Control> controls = new ArrayList<>();
    /** Every command frame the box received, in order. */
    public final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    /** The environment (yhy_p) the last version check asked with, or null. */
    public volatile String versionAskedFor;

    private boolean online = true;
    private int paidDays = 0;
    private String boundClient;
    private int nextLogId = 1;
    private JsonObject conference;          // the UserLogin of the conference the box is in, or null
    private long began;                     // when the box's conference began (ms)
    private final long booked = TimeUnit.HOURS.toMillis(1);   // how long a conference is booked for
    private String ownId = "";              // the box's id, as its controls name it when they authenticate
    /** The box's software version, as it tells it in its base info (33). */
    public final String version = "3.2.1";
    private int volume = 0;
    private final JsonArray cameras = new JsonArray();   // the devices plugged into the box
    private boolean micEnhance;
    private final JsonArray orientations = new JsonArray();
    private String appVersion;              // the published app release, or null
    private boolean appForced;
    private byte[] appPackage;
    private final JsonArray users = new JsonArray();   // the conference's users; the joining control is UserID 1
    private final JsonObject settings = new JsonObject();   // the conference's mute all, sync and lock (0/1)
    private int joinerRole = 1;                        // the role the conference gives the joining control
    private long nextUserId = 2;

    /** Starts the box on a free local port and points WSUtil's box-centre addresses at it. */
    public static ConferenceBox start() {
        return start(0);
    }

    public static ConferenceBox start(int port) {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        ConferenceBox box = new ConferenceBox();
        box.server.setDispatcher(box);
        try {
            box.server.start(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String centre = box.baseUrl() + "server";
        WSUtil.WS_ONLINE_E = centre;
        WSUtil.WS_ONLINE_D = centre;
        WSUtil.WS_OFFLINE = centre;
        System.setProperty(URL_PROPERTY, box.baseUrl());
        return box;
    }

    public void stop() throws IOException {
        synchronized (this) {
            controls.clear();
        }
        server.shutdown();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://" + hostPort() + "/";
    }

    private String hostPort() {
        return "127.0.0.1:" + server.getPort();
    }

    public synchronized void setPaidDays(int days) {
        paidDays = days;
    }

    /** Publishes an app release: the version check offers it, its package is served at APK_PATH. */
    public synchronized void publishApp(String versionNumber, boolean forceNeedUpdate, byte[] apk) {
        appVersion = versionNumber;
        appForced = forceNeedUpdate;
        appPackage = apk;
    }

    /** The role (1 attendee, 2 speaker, 4 host, bits) the conference gives the control that joins next. */
    public synchronized void setJoinerRole(int role) {
        joinerRole = role;
    }

    /** Someone else joins the box's conference, audio on; the controls get the new user list. */
    public synchronized long addUser(String name, int role) {
        JsonObject u = user(nextUserId, name, role);
        u.addProperty("AudioStatus", 1);   // with network audio on
        users.add(u);
        reply(2013, 0, users);
        return nextUserId++;
    }

    private static JsonObject user(long id, String name, int role) {
        JsonObject u = new JsonObject();
        u.addProperty("UserID", id);
        u.addProperty("UserName", name);
        u.addProperty("UserRole", role);
        u.addProperty("AudioStatus", 0);
        return u;
    }

    private JsonObject userById(JsonElement id) {
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("UserID").getAsLong() == id.getAsLong()) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The conference's host mutes (or unmutes) everyone but the hosts; the controls get the user list. */
    public synchronized void muteAll(boolean mute) {
        settings.addProperty("ConfMute", mute ? 1 : 0);
        reply(2002, 0, settings);
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            int status = u.get("AudioStatus").getAsInt();
            if (status != 0 && (u.get("UserRole").getAsInt() & 4) == 0) {
                int base = status >= 4 ? 4 : 1;
                u.addProperty("AudioStatus", mute ? base + 2 : base);
            }
        }
        reply(2013, 0, users);
    }

    // audio status: 0 none; 1..3 network open, self-muted, muted by the host; 4..6 the same by phone
    private void setAudio(JsonObject u, int status) {
        u.addProperty("AudioStatus", status);
        reply(2014, 0, u);
    }

    /** A user's camera comes into the conference as a video group; the controls get the user. */
    public synchronized void addUserCamera(long userId, long groupId) {
        JsonObject u = userById(new JsonPrimitive(userId));
        if (!u.has("CameraList")) {
            u.add("CameraList", new JsonArray());
        }
        JsonObject camera = new JsonObject();
        camera.addProperty("Index", u.getAsJsonArray("CameraList").size());
        camera.addProperty("GroupID", groupId);
        u.getAsJsonArray("CameraList").add(camera);
        reply(2014, 0, u);
    }

    // the box shows the conference's videos (every user's camera groups) a page at a time
    private int videosPerPage = 4;
    private int page = 0;

    public synchronized void setVideosPerPage(int count) {
        videosPerPage = count;
    }

    private JsonArray videos() {
        JsonArray videos = new JsonArray();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement c : u.has("CameraList") ? u.getAsJsonArray("CameraList") : new JsonArray()) {
                JsonObject v = new JsonObject();
                v.add("UserID", u.get("UserID"));
                v.add("GroupID", c.getAsJsonObject().get("GroupID"));
                v.addProperty("PreviewType", 1);
                v.addProperty("ScreenIndex", videos.size());
                videos.add(v);
            }
        }
        return videos;
    }

    // the page shown now; a turn by hand (Action 1 next, 2 previous) goes round
    private JsonObject page(int turn) {
        JsonArray videos = videos();
        int pages = Math.max(1, (videos.size() + videosPerPage - 1) / videosPerPage);
        page = (page + turn + pages) % pages;
        JsonObject shown = new JsonObject();
        shown.addProperty("Layout", 0);
        shown.addProperty("PageCount", pages);
        JsonArray list = new JsonArray();
        for (int i = page * videosPerPage; i < Math.min(videos.size(), (page + 1) * videosPerPage); i++) {
            list.add(videos.get(i));
        }
        shown.add("PreviewList", list);
        return shown;
    }

    /**
     * A device is plugged into the box: a camera (type 1; ptz: it pans, tilts and focuses), which
     * goes into the conference at once, or a device whose content can be shared (type 2). The
     * controls are told (2004).
     */
    public synchronized int plugCamera(String name, int type, boolean ptz) {
        int index = cameras.size();
        JsonObject c = new JsonObject();
        c.addProperty("cameraName", name);
        c.addProperty("cameraIndex", index);
        c.addProperty("cameraType", type);
        c.addProperty("cameraPlugStatus", true);
        c.addProperty("cameraShareStatus", type == 1);
        c.addProperty("cameraFocus", 5);
        if (ptz) {
            JsonObject usb = new JsonObject();
            usb.addProperty("usbName", name);
            usb.addProperty("ptzCanControl", true);
            usb.addProperty("cameraIndex", String.valueOf(index));
            c.add("cameraUsbInfo", usb);
        }
        c.add("cameraFilterParameterInfo", new JsonObject());
        cameras.add(c);
        JsonObject plugged = new JsonObject();
        plugged.addProperty("index", index);
        plugged.addProperty("plugin", true);
        reply(2004, 0, plugged);
        return index;
    }

    private JsonObject camera(JsonElement index) {
        int i = index.getAsInt();
        return i >= 0 && i < cameras.size() ? cameras.get(i).getAsJsonObject() : null;
    }

    private JsonObject hardware() {
        JsonObject h = new JsonObject();
        h.add("cameraConfig", cameras);
        return h;
    }

    // the box's audio devices as it reports them (1033, 2015): playback and capture lists
    private final JsonObject audios = new JsonObject();

    /**
     * An audio device is plugged into the box, for playback (a speaker) or capture (a mic); the
     * first of each kind is the one in use. The controls are told (2015).
     */
    public synchronized void plugAudio(String name, boolean playback) {
        String kind = playback ? "mPlaybackDeviceList" : "mCaptureDeviceList";
        if (!audios.has(kind)) {
            audios.add(kind, new JsonArray());
        }
        JsonObject d = new JsonObject();
        d.addProperty("mCardName", name);
        d.addProperty("mInUse", audios.getAsJsonArray(kind).size() == 0);
        audios.getAsJsonArray(kind).add(d);
        audioDevicesChanged();
    }

    private void audioDevicesChanged() {
        JsonObject changed = new JsonObject();
        changed.addProperty("action", 1);
        changed.add("audios", audios);
        reply(2015, 0, changed);
    }

    /** The box goes on or off line; connected controls are told (status 4 or 3). */
    public synchronized void setOnline(boolean online) {
        this.online = online;
        for (Control c : controls) {
            if (c.authed) {
                sendStatus(c.socket, online ? 4 : 3);
            }
        }
    }

    /** Another control takes over: the connected ones are closed with "kickout". */
    public synchronized void kickOut() {
        for (Control c : controls) {
            c.socket.close(1000, "kickout");
        }
        controls.clear();
    }

    /** Sends a box command (CommandID, Rlt, CommandData) to the connected controls. */
    public synchronized void push(JsonObject command) {
        for (Control c : controls) {
            if (c.authed) {
                JsonObject frame = new JsonObject();
                frame.addProperty("type", 1);
                frame.addProperty("payload", command.toString());
                c.socket.send(frame.toString());
            }
        }
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        String body = request.getBody().readUtf8();
        if (path.equals("rc")) {
            return new MockResponse().withWebSocketUpgrade(new Control(url.queryParameter("deviceId"),
                    "1".equals(url.queryParameter("kickOut"))));
        }
        JsonObject req = body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
        JsonObject resp = new JsonObject();
        if (path.equals("server")) {
            resp = centre();
        } else if (path.endsWith("rest/account/box/checkBoxAccount")) {
            JsonObject account = new JsonObject();
            account.addProperty("remainingDays", paidDays);
            account.addProperty("errorMessage", paidDays > 0 ? "" : "The box account is not paid");
            resp.addProperty("status", paidDays > 0 ? 0 : 1);
            resp.add("result", account);
        } else if (path.endsWith("rest/api/box/getServerList")) {
            resp.addProperty("Result", 0);
            resp.add("ServerList", array(hostPort()));
            resp.add("ServerUrl", array(baseUrl()));
        } else if (path.contains("rest/rs/boxs/getVersion/")) {
            versionAskedFor = url.queryParameter("yhy_p");
            resp.addProperty("status", appVersion != null ? 1 : 0);
            if (appVersion != null) {
                JsonObject release = new JsonObject();
                release.addProperty("force_need_update", appForced);
                release.addProperty("version_number", appVersion);
                release.addProperty("downloadpackageurl", baseUrl() + APK_PATH + appVersion + ".apk");
                resp.add("result", release);
            }
        } else if (appVersion != null && path.equals(APK_PATH + appVersion + ".apk")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new okio.Buffer().write(appPackage));
        } else if (path.endsWith(BIND_PATH)) {
            resp = bind(req);
        } else if (path.endsWith(UNBIND_PATH)) {
            if (req.has("clientId") && req.get("clientId").getAsString().equals(boundClient)) {
                boundClient = null;
            }
            resp = bindResult(0);
        } else if (path.endsWith(UPLOAD_PATH)) {
            JsonObject log = new JsonObject();
            log.addProperty("logId", nextLogId);
            log.addProperty("logUrl", baseUrl() + "logs/" + nextLogId++ + ".zip");
            log.addProperty("email", part(body, "email"));
            log.addProperty("productVersion", part(body, "productVersion"));
            resp.addProperty("status", 0);
            resp.add("result", log);
        } else if (path.endsWith(MAIL_PATH)) {
            resp.addProperty("status", 0);
            resp.addProperty("result", "sent");
        } else if (path.endsWith(STOP_CONFERENCE_PATH)) {
            conference = null;
            resp.addProperty("status", 0);
            resp.addProperty("msg", "stopped");
        } else if (path.endsWith("rest/conference/conference/getMeetingInfo")) {
            resp.addProperty("status", conference != null ? 0 : 1);
            resp.addProperty("msg", conference != null ? "ok" : "no conference");
            if (conference != null) {
                JsonObject meeting = new JsonObject();
                meeting.add("conferenceTitle", conference.get("NickName"));
                meeting.add("pcode2", conference.get("ConfCode"));
                meeting.addProperty("conferenceId", "1");
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                meeting.addProperty("startTime", time.format(new Date(began)));
                meeting.addProperty("endTime", time.format(new Date(began + booked)));   // its booked end
                for (JsonElement u : users) {
                    if ((u.getAsJsonObject().get("UserRole").getAsInt() & 4) != 0) {
                        meeting.add("confHostName", u.getAsJsonObject().get("UserName"));
                    }
                }
                resp.add("result", meeting);
            }
        } else if (path.endsWith("rest/conference/conference/getConfStatus")) {
            JsonObject status = new JsonObject();
            // asked by the box's id (the SDK facade sends its boxId as conferenceId) or by the meeting's pcode (the
            // host app's list sends the dropped meeting's conferenceId and pcode); another box has no meeting here
            boolean meeting = conference != null && (new JsonPrimitive(ownId).equals(req.get("conferenceId"))
                    || conference.has("ConfCode") && conference.get("ConfCode").equals(req.get("pcode")));
            status.addProperty("confStatus", meeting ? 1 : 3);
            status.addProperty("mayJoin", meeting ? 1 : 0);
            resp.addProperty("status", 0);
            resp.add("result", status);
        } else {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(resp.toString());
    }

    private JsonObject centre() {
        JsonObject data = new JsonObject();
        data.addProperty("serverAddr", hostPort());
        data.addProperty("boxCount", online ? 1 : 0);
        data.addProperty("rcCount", controls.size());
        JsonArray devices = new JsonArray();
        for (Control c : controls) {
            devices.add(c.deviceId);
        }
        data.add("rcDeviceList", devices);
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 1);
        resp.addProperty("msg", "ok");
        resp.add("data", data);
        return resp;
    }

    // bindType: 0 not bound, 1 bound to this client, 2 bound to another client; check 1 only asks
    private JsonObject bind(JsonObject req) {
        String client = req.has("clientId") ? req.get("clientId").getAsString() : null;
        boolean check = req.has("check") && req.get("check").getAsInt() == 1;
        if (!check && boundClient == null) {
            boundClient = client;
        }
        int bindType = boundClient == null ? 0 : boundClient.equals(client) ? 1 : 2;
        return bindResult(bindType);
    }

    private JsonObject bindResult(int bindType) {
        JsonObject data = new JsonObject();
        data.addProperty("bindType", bindType);
        data.addProperty("clientId", boundClient);
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 0);
        resp.addProperty("msg", "ok");
        resp.add("data", data);
        return resp;
    }

    private static JsonArray array(String value) {
        JsonArray a = new JsonArray();
        a.add(value);
        return a;
    }

    // the value of a form field in a multipart body
    private static String part(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"[^\\n]*\\n(?:[^\\n]+\\n)*?\\r?\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }

    private void sendStatus(WebSocket socket, int status) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", 0);
        frame.addProperty("status", status);
        socket.send(frame.toString());
    }

    /** Sends the controls a command with its result and data (none if data is null), as the box answers or pushes. */
    public void reply(int id, long rlt, JsonElement data) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("CommandID", id);
        cmd.addProperty("Rlt", rlt);
        if (data != null) {
            cmd.add("CommandData", data);
        }
        push(cmd);
    }

    /** A command from a control: the box does it and answers as the app's dispatch table expects. */
    private synchronized void command(JsonObject cmd) {
        received.add(cmd);
        int id = cmd.get("CommandID").getAsInt();
        JsonElement data = cmd.get("CommandData");
        JsonObject reply = new JsonObject();
        switch (id) {
            case 1:   // enter a conference (one already on keeps its start)
                began = conference == null ? System.currentTimeMillis() : began;
                conference = data.getAsJsonObject();
                users.remove(userById(new JsonPrimitive(1)));
                users.add(user(1, conference.get("NickName").getAsString(), joinerRole));
                reply(1001, 0, conference);
                JsonObject join = new JsonObject();
                join.addProperty("ConferenceID", "1");
                join.addProperty("UserID", "1");
                join.add("ConfCode", conference.get("ConfCode"));
                join.add("CurConfTitle", conference.get("NickName"));
                join.addProperty("AUV", "3");        // network audio and phone both allowed
                join.addProperty("ConfId", "1");
                join.addProperty("UmsUserId", "1");
                reply(2016, 0, join);
                for (String key : new String[] {"ConfMute", "ConfSync", "ConfLock"}) {
                    settings.addProperty(key, 0);
                }
                reply(2002, 0, settings);
                break;
            case 2:   // leave
                reply(1002, 0, reply);
                conference = null;
                users.remove(userById(new JsonPrimitive(1)));   // the others stay in it
                reply.addProperty("LeaveConfReason", 0);
                reply(2001, 0, reply);
                break;
            case 17:  // end the conference
                conference = null;
                while (users.size() > 0) {
                    users.remove(0);
                }
                reply.addProperty("LeaveConfReason", 1);
                reply(2001, 0, reply);
                break;
            case 3:
            case 26:
                reply(1003, 0, page(id == 3 ? 0 : data.getAsJsonObject().get("Action").getAsInt() == 1 ? 1 : -1));
                break;
            case 4: { // select audio: network (AudioType 0) or a phone number (1, Param)
                JsonObject sel = data.getAsJsonObject();
                JsonObject u = userById(sel.get("UserID"));
                boolean phone = sel.get("AudioType").getAsInt() == 1;
                if (u == null || phone && (!sel.has("Param") || sel.get("Param").getAsString().isEmpty())) {
                    reply(1004, 1201, sel);   // no such user, or no number to call
                    break;
                }
                sel.addProperty("AudioStatus", phone ? 4 : 1);
                reply(1004, 0, sel);
                setAudio(u, phone ? 4 : 1);
                break;
            }
            case 5: { // close a user's audio
                JsonObject u = userById(data);
                if (u != null) {
                    setAudio(u, 0);
                }
                break;
            }
            case 6:   // mute a user
            case 7: { // unmute a user
                JsonObject u = userById(data);
                int status = u == null ? 0 : u.get("AudioStatus").getAsInt();
                if (status != 0) {
                    int base = status >= 4 ? 4 : 1;
                    setAudio(u, id == 6 ? base + 1 : base);
                }
                break;
            }
            case 8:   // mute all but the hosts
            case 9:
                muteAll(id == 8);
                break;
            case 19:  // everyone sees what the host sees, or not
            case 20:
            case 24:  // lock the conference, or not
            case 25:
                settings.addProperty(id < 24 ? "ConfSync" : "ConfLock", id == 19 || id == 24 ? 1 : 0);
                reply(2002, 0, settings);
                break;
            case 11: { // set a user's role
                JsonObject u = userById(data.getAsJsonObject().get("UserID"));
                if (u != null) {
                    u.add("UserRole", data.getAsJsonObject().get("RoleType"));
                    reply(2014, 0, u);
                }
                break;
            }
            case 12:  // remove a user
                users.remove(userById(data));
                reply(2013, 0, users);
                break;
            case 10:  // a step up or down
                volume = Math.max(0, Math.min(100, volume + Integer.parseInt(data.getAsString())));
                reply.addProperty("volume", volume);
                reply.addProperty("maxVolume", 100);
                reply(2012, 0, reply);
                break;
            case 13: { // pan, tilt (101-104, 105 stops), focus (131 to cameraValue), mounting direction (127)
                JsonObject c = camera(data.getAsJsonObject().get("cameraIndex"));
                if (c != null && data.getAsJsonObject().get("actionID").getAsInt() == 131) {
                    c.add("cameraFocus", data.getAsJsonObject().get("cameraValue"));
                }
                if (c != null && data.getAsJsonObject().get("actionID").getAsInt() == 127) {
                    c.getAsJsonObject("cameraFilterParameterInfo").add("cameraDirection", data.getAsJsonObject().get("cameraValue"));
                }
                break;
            }
            case 14:
                reply(1014, 0, hardware());
                break;
            case 23:  // a camera in or out of the conference
            case 40:  // share a device's content ("<index>")
            case 41: { // stop sharing
                JsonObject c = id == 41 ? null : camera(id == 23 ? data.getAsJsonObject().get("index") : data);
                for (JsonElement e : cameras) {
                    JsonObject d = e.getAsJsonObject();
                    if (id == 41 && d.get("cameraType").getAsInt() == 2) {
                        d.addProperty("cameraShareStatus", false);
                    }
                }
                if (c != null) {
                    c.add("cameraShareStatus", id == 23 ? data.getAsJsonObject().get("shared") : new JsonPrimitive(true));
                    c.addProperty("shareType", id == 40 ? 2 : 0);
                }
                reply(1014, 0, hardware());
                break;
            }
            case 15:
                reply.addProperty("result", 0);
                reply(1015, 0, reply);
                break;
            case 27:
                reply.add("PreviewList", videos());
                reply(1027, 0, reply);
                break;
            case 33:
                reply.addProperty("boxId", boxId());
                reply.addProperty("versionName", version);
                reply.addProperty("audioMicEnhance", micEnhance);
                reply.add("mModelAudioDeviceBean", audios);
                reply(1033, 0, reply);
                break;
            case 47:  // play or record through this device (by name): it goes in use in its list
                for (String kind : new String[] {"mPlaybackDeviceList", "mCaptureDeviceList"}) {
                    JsonArray list = audios.getAsJsonArray(kind);
                    boolean here = false;
                    for (int i = 0; list != null && i < list.size(); i++) {
                        here |= list.get(i).getAsJsonObject().get("mCardName").equals(data.getAsJsonObject().get("mCardName"));
                    }
                    for (int i = 0; here && i < list.size(); i++) {
                        JsonObject d = list.get(i).getAsJsonObject();
                        d.addProperty("mInUse", d.get("mCardName").equals(data.getAsJsonObject().get("mCardName")));
                    }
                }
                audioDevicesChanged();
                break;
            case 38:
                reply.addProperty("state", conference != null ? STATE_IN_CONFERENCE : STATE_IDLE);
                reply(1038, 0, reply);
                break;
            case 39:
                reply(2013, 0, users);
                break;
            case 44: {
                JsonObject u = userById(data.getAsJsonObject().get("userId"));
                if (u != null) {
                    u.add("UserName", data.getAsJsonObject().get("userName"));
                }
                reply.addProperty("userAttributeChangeType", 1);
                reply.addProperty("isChangeOk", u != null);
                reply(1044, 0, reply);
                if (u != null) {
                    reply(2014, 0, u);
                }
                break;
            }
            case 45:
                if (data != null) {
                    JsonObject o = data.getAsJsonObject();
                    for (int i = orientations.size() - 1; i >= 0; i--) {
                        JsonObject old = orientations.get(i).getAsJsonObject();
                        if (old.get("userId").equals(o.get("userId"))
                                && old.get("userVideoGroupId").equals(o.get("userVideoGroupId"))) {
                            orientations.remove(i);
                        }
                    }
                    orientations.add(o);
                }
                reply(1045, 0, orientations);
                break;
            case 48:
                micEnhance = data.getAsJsonObject().get("isOpenMicEnhance").getAsBoolean();
                reply.addProperty("isEnhanceSuccess", true);
                reply(1048, 0, reply);
                break;
            default:  // done without a reply
                break;
        }
    }

    private String boxId() {
        for (Control c : controls) {
            if (c.boxId != null) {
                return c.boxId;
            }
        }
        return "";
    }

    /** One remote control on /rc. */
    private class Control extends WebSocketListener {
        final String deviceId;
        final boolean kickOthers;
        WebSocket socket;
        String boxId;
        boolean authed;

        Control(String deviceId, boolean kickOthers) {
            this.deviceId = deviceId;
            this.kickOthers = kickOthers;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (ConferenceBox.this) {
                if (kickOthers) {
                    kickOut();
                }
                socket = webSocket;
                controls.add(this);
                sendStatus(webSocket, 2);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject msg;
            try {
                msg = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            if (msg.has("CommandID")) {
                command(msg);
            } else if (msg.has("boxId")) {
                synchronized (ConferenceBox.this) {
                    ownId = boxId = msg.get("boxId").getAsString();
                    authed = true;
                    sendStatus(webSocket, online ? 4 : 3);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            onFailure(webSocket, null, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (ConferenceBox.this) {
                controls.remove(this);
            }
        }
    }
}
