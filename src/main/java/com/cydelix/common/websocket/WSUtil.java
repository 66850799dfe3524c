/*
 * Connects a remote control to a box in two steps: an HTTP POST to a discovery endpoint picked by
 * ENV, which reports the box's socket server address and which device holds control, then an
 * OkHttp WebSocket to that address. Status frames (type 0) drive authentication and the shared
 * bound flag, and every other frame goes to CTVBoxRemoteListener, which routes it by command ID to
 * the registered ICommandWraperListener. Outgoing commands wrap a numeric ID and payload in
 * CRCCommandWrapper, are serialized by Gson, and are sent only while bound. Connection changes are
 * posted on EventBus as WebSocketEvent tags, and failures call restartMtp, which reconnects only
 * while doRestart is set and the remote is in a conference or entering a password. init must run
 * before startMtp, since the box ID and context feed every request.
 */
package com.cydelix.common.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.bean.UserLogin;
import com.cydelix.common.bean.cmd11.RCReqRoleChanged;
import com.cydelix.common.bean.cmd26.RCReqManualTurnPage;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageList;
import com.cydelix.common.bean.cmd44.RCModelUserChange;
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation;
import com.cydelix.common.bean.cmd48.MicEnhance;
import com.cydelix.common.bean.cmd50.ConfStatus;
import com.cydelix.common.bean.ptz.CameraAction;
import com.cydelix.common.bean.ptz.RCModelAudioSelector;
import com.cydelix.common.bean.ptz.RCMoudlCamera;
import com.cydelix.common.events.WebSocketEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.DeviceUtils;
import com.cydelix.common.utils.PackageUtils;
import com.cydelix.common.websocket.listener.ICommandWraperListener;
import com.cydelix.common.websocket.util.CRCCommandWrapper;
import com.cydelix.common.websocket.util.CmdIDToEvent;
import com.xqd.sdk.audio.UsbAudioDevice;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

/**
 * A single lazily created instance holds the connection state; its fields are changed both by
 * callers and by OkHttp callback threads.
 */
public class WSUtil {
    //日志输出标志
    private final static String TAG = WSUtil.class.getSimpleName();
    /**
     * Set at the start of startMtp and cleared when the HTTP step ends without a socket or when
     * startInitSocket runs; restartMtp returns early while it is true, so two reconnect paths do
     * not overlap.
     */
    private boolean isConnecting = false;
    /**
     * Static so it is shared process-wide; status 4 sets it, and status 3, kickout and conflict
     * clear it. Every command method checks it and returns false without sending while it is
     * false.
     */
    private static boolean mBinded = false; //BOX和MTP服务器的状态
    /**
     * Used only for the discovery POST, with a 600-second connect timeout, and kept across
     * reconnects because stopMtp does not touch it.
     */
    private OkHttpClient mHttpClient;
    /**
     * Separate client with a 5-second protocol ping; stopMtp shuts down its dispatcher and nulls
     * it, so the next startInitSocket builds a fresh one.
     */
    private OkHttpClient mSocketClient;
    /**
     * The current connection; startInitSocket closes and replaces it, and sendMessage returns
     * false while it is null.
     */
    private WebSocket mSocket;
    private String serverApiUrl = WS_ONLINE_E;
    /**
     * Last status from a type-0 frame: 2 triggers authentication, 3 unbinds, 4 binds, and any
     * other value is stored with no action.
     */
    private int status = 0;
    private Context context;
    private Gson format;
    private Handler handler;
    /**
     * Keeps the startPingpong loop rescheduling itself; stopPingpong clears it, and the loop ends
     * after the message already queued runs once more.
     */
    private boolean pingPongOpen = false;
    /**
     * Delay value handed to sendEmptyMessageDelayed between the text "ping" messages of
     * startPingpong.
     */
    private static int PING_PONG_SEC = 5;

    private static WSUtil sMtpCRCCommandUtil;

    //离线环境的地址
    public static String WS_OFFLINE = "http://192.168.32.185:10086/server";  //离线的环境
    //D点环境
    public static String WS_ONLINE_D = "http://boxcenter-gray.vendor.example/server";  //D点服务器
    //E点的环境地址
    public static String WS_ONLINE_E = "http://boxcenter.vendor.example/server";  //E点服务器
    //环境标志
    public static String ENV = "";

    //是否进入会议的标志
    public static boolean inConf =  false;
    //是否处于输入密码的标志
    public static boolean inEnterPwd =  false;
    //上次退会的原因
    private long m_lLastLeaveConfReason = 0;

    /**
     * startMtp and the socket onFailure callback force this to true; hasKickOut sets it false,
     * which makes restartMtp skip reconnecting.
     */
    private boolean doRestart = true;   //默认可以自动重连  手动设置不可以重连


    /**
     * Built with the instance, so the command-ID table exists before any socket frame arrives; the
     * 20 is passed straight to CmdIDToEvent.
     */
    private CTVBoxRemoteListener mTVBoxRemoteListener = new CTVBoxRemoteListener(20);

    /**
     * Only checked in onConnectedTVBox and printed in a log; incoming commands are dispatched to
     * m_clListener instead.
     */
    private ICommandWraperListener mCommandWraperListener = null;
    /**
     * Set by init and sent in the discovery body, the socket query string and the auth message,
     * and used as the payload of most posted events.
     */
    private String mBoxID = null;


    /**
     * Reset to 0 by enterConference after a successful send; setLastLeaveConfReason is the only
     * other writer shown.
     */
    public long getLastLeaveConfReason() {
        return m_lLastLeaveConfReason;
    }

    /**
     * Static flag that gates restartMtp, triggers the state re-query on status 4, and is reported
     * to the server as 1 or 0 through syncControlInConf.
     */
    public static boolean isInConf() {
        return inConf;
    }

    public static void setInConf(boolean inConf) {
        CLogCatAdapter.i(TAG,"设置遥控器是否在会中："+inConf);
        WSUtil.inConf = inConf;
    }

    /**
     * The second condition, besides inConf, under which restartMtp will reconnect.
     */
    public static boolean isInEnterPwd() {
        return inEnterPwd;
    }

    public static void setInEnterPwd(boolean inEnterPwd) {
        WSUtil.inEnterPwd = inEnterPwd;
    }

    /**
     * Double-checked locking on the class object, so concurrent first calls still produce one
     * instance.
     */
    public static WSUtil getInstance() {
        if (sMtpCRCCommandUtil == null) {
            synchronized (WSUtil.class) {
                if (sMtpCRCCommandUtil == null) {
                    sMtpCRCCommandUtil = new WSUtil();
                }
            }
        }
        return sMtpCRCCommandUtil;
    }


    /**
     * The Gson created here parses incoming socket frames; outgoing messages build their own Gson.
     */
    private WSUtil() {
        this.format = new Gson();
    }


    /**
     * Does not connect; it only stores the context used for the device ID and the box ID used in
     * every request, so it must precede startMtp.
     */
    public void init(Context ctx, String boxSerialNumber) {
        this.context = ctx;
        this.mBoxID = boxSerialNumber;
    }

    /**
     * Only closes the client and socket; the bound, inConf and doRestart flags keep their values.
     */
    public void unInit() {
        stopMtp();
    }

    public boolean isDoRestart() {
        return doRestart;
    }

    public void setDoRestart(boolean doRestart) {
        CLogCatAdapter.i(TAG,"设置是否可以重启："+(doRestart));
        this.doRestart = doRestart;
    }

    private boolean startInitSocket(String serverAddr, int kickOut) {
        isConnecting = false;
        CLogCatAdapter.i(TAG, "webSocket startInitSocket: " + serverAddr);
        // Built lazily because stopMtp nulls the client; the ping interval keeps the server seeing
        // traffic while idle.
        if (mSocketClient == null) {
            mSocketClient = new OkHttpClient.Builder()
                    .pingInterval(5, TimeUnit.SECONDS)//加入ping-pong机制
                    .build();
        }
        String serverApi = "ws://" + serverAddr;
        serverApi += "/rc?boxId=" + mBoxID + "&deviceId=" +
                DeviceUtils.getDeviceId(context) + "&kickOut=" + kickOut;
        Request request = new Request.Builder().url(serverApi).build();
        // The old socket is closed with normal code 1000 before the field is repointed, so
        // sendMessage never writes to a stale connection.
        if (mSocket != null) {
            CLogCatAdapter.i(TAG, "startInitSocket -> mSocket != null");
            mSocket.close(1000, "box manual close");
            mSocket = null;
        }
        // These callbacks run on OkHttp's threads, not the caller's.
        mSocket = mSocketClient.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                CLogCatAdapter.i(TAG, "webSocket onOpen");
                // Open alone does not bind; the bound flag waits for a status frame from the
                // server.
                WebSocketEvent<String> socketErr = new WebSocketEvent<>(mBoxID, "CONNECTION_OPEN");
                EventBus.getDefault().post(socketErr);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                CLogCatAdapter.i(TAG, "webSocket onTextMessage: " + text);
                // A frame with type 0 is a status report; any other type carries a command payload
                // for the box listener.
                WSResp wsResp = format.fromJson(text, WSResp.class);
                if (wsResp.getType() == 0) {
                    status = wsResp.getStatus();
                    switch (status) {
                        case 2:
                            // The auth message goes out on the same socket right away, before the
                            // UNAUTHORIZED event is posted.
                            sendAuthMsg();
                            WebSocketEvent<String> authorized = new WebSocketEvent<>(mBoxID, "STATUS_UNAUTHORIZED");
                            EventBus.getDefault().post(authorized);
                            break;
                        case 3:
                            CLogCatAdapter.i(TAG, "盒子未上线");
                            setBinded(false);
                            WebSocketEvent<String> unbind = new WebSocketEvent<>(mBoxID, "STATUS_UNBIND");
                            EventBus.getDefault().post(unbind);
                            break;
                        case 4:
                            CLogCatAdapter.i(TAG, "盒子已上线");
                            // Set before the queries below, because each of them sends only when
                            // isBinded is true.
                            setBinded(true);
                            //盒子已上线且在会中时，重新查询会议相关状态
                            if(isInConf()){
                                CLogCatAdapter.i(TAG, "查询盒子是否在会中 38  1038  queryBoxStatus ："+isDoRestart());
                                queryBoxStatus();
                                questBoxBaseInfo();
                                upCameraOrDevInfoByR2Box();
                                queryPreviewInfo();
                                queryUserList();
                                getTurnPagePreviewList();
                                queryUserList();
                                changeSomeoneVideoOrientation(null);
                            }
                            // Sent on every bind, so the server learns whether this remote is in a
                            // conference: 1 when inConf is true, 0 otherwise.
                            syncControlInConf(new ConfStatus(inConf?1:0));
                            WebSocketEvent<String> bind = new WebSocketEvent<>(mBoxID, "STATUS_BIND");
                            EventBus.getDefault().post(bind);
                            break;
                    }
                } else {
                    if (wsResp.getPayload() != null) {
                        // String concatenation turns the payload into its text form before
                        // CmdIDToEvent parses it.
                        mTVBoxRemoteListener.onFromTVBoxCommand("" + wsResp.getPayload());
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                CLogCatAdapter.i(TAG, "webSocket onByteStringMessage");
            }

            //先执行这里中断，然后执行onClosed方法
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                CLogCatAdapter.i(TAG, "webSocket onClosing: " + code + " # " + reason);
                WebSocketEvent<String> closing = new WebSocketEvent<>(mBoxID, "CONNECTION_CLOSING");
                EventBus.getDefault().post(closing);
                //code = 1000 是正常关闭，1006 是异常关闭
                if (code == 1000 && reason.equals("kickout")) {
                    CLogCatAdapter.i(TAG, "webSocket onClosing: " + code + " # " + reason + "    hasKickOut");
                    hasKickOut();
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                CLogCatAdapter.i(TAG, "webSocket onClosed: " + code + " # " + reason);
                // Unlike the other events, this one carries the close reason instead of the box
                // ID.
                WebSocketEvent<String> closed = new WebSocketEvent<>(reason, "CONNECTION_CLOSED");
                EventBus.getDefault().post(closed);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                CLogCatAdapter.i(TAG, "webSocket onFailure: " + response);
                String reason = "";
                if (t != null) {
                    reason = t.getMessage();
                    CLogCatAdapter.i(TAG, "webSocket onFailure excetion: " + reason);
                    CLogCatAdapter.i(TAG, "webSocket onFailure stackTrace " + t.getStackTrace());
                }
                WebSocketEvent<String> failure = new WebSocketEvent<>(mBoxID, "CONNECTION_FAILURE");
                EventBus.getDefault().post(failure);
                doRestart=true;
                CLogCatAdapter.i(TAG,"连接失败，自动尝试重连，手动设置doRestart："+(doRestart));
                restartMtp();
            }
        });
        return true;
    }

    /**
     * Each call starts a new HandlerThread whose handler sends the text "ping" and requeues
     * message 2 while pingPongOpen stays true.
     */
    private void startPingpong() {
        pingPongOpen = true;
        HandlerThread mHandlerThread = new HandlerThread("socketService");
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                WSUtil.this.sendMessage("ping");
                if (pingPongOpen) {
                    handler.sendEmptyMessageDelayed(2, PING_PONG_SEC);

                }
            }
        };
        handler.sendEmptyMessage(2);
    }

    private void stopPingpong() {
        pingPongOpen = false;
    }

    /**
     * isKickOut goes into the socket URL and, when 0, enables the check for another controller;
     * bShowDialog decides whether a conflict posts a dialog event or acts as a kickout.
     */
    public void startMtp(int isKickOut, final boolean bShowDialog) {
        doRestart=true;
        CLogCatAdapter.i(TAG,"startMtp  启动可以自动重连 ："+isDoRestart());
        isConnecting = true;
        CLogCatAdapter.i(TAG, "startMtp");
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(600, TimeUnit.SECONDS)
                    .build();
        }

        //构建JSON的对象
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        ServerApiReq httpReq = new ServerApiReq(mBoxID);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, new Gson().toJson(httpReq));
        Request request;
        // The URL comes from ENV through getServerUrl, and the boxversion header goes with every
        // discovery call.
        request = new Request.Builder().url(getServerUrl()).addHeader("boxversion", "v2").post(body).build();
        // This catch only sees exceptions thrown while enqueuing; network errors arrive in
        // onFailure below.
        try {
            mHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    WebSocketEvent<String> httpErr = new WebSocketEvent<>(getServerUrl(), "HTTP_FAILURE");
                    EventBus.getDefault().post(httpErr);
                    isConnecting = false;
                    e.printStackTrace();
                    CLogCatAdapter.w(TAG, "webSocket http server error: " + e.getMessage());
                    restartMtp();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    CLogCatAdapter.i(TAG, response.message());
                    // The body stream is read once here; the string is reused for parsing and for
                    // the error log.
                    String respString = response.body().string();
                    Gson gson = new Gson();
                    CLogCatAdapter.i(TAG, "respString = " + respString);
                    try{
                        HttpBaseResp httpResp = gson.fromJson(respString, HttpBaseResp.class);
                        // Decision tree: code 1 with boxCount above 0 leads to a socket unless
                        // another device holds control; e.g. rcCount 1, list ["A"], this device
                        // "B", isKickOut 0 goes to processConflict, while any non-zero isKickOut
                        // skips the check and connects.
                        if (httpResp.code == 1) {
                            if (httpResp.data.boxCount > 0) {
                                if (httpResp.data.rcCount > 0 && isKickOut == 0) {
                                    if ((httpResp.data.rcDeviceList != null) && (httpResp.data.rcDeviceList.length > 0)) {
                                        String myDeviceId = DeviceUtils.getDeviceId(context);
                                        // Only the first listed device is compared; a match means
                                        // this remote already holds control and may reconnect.
                                        if (httpResp.data.rcDeviceList[0].equals(myDeviceId)) {
                                            startInitSocket(httpResp.data.serverAddr, isKickOut);
                                            CLogCatAdapter.i(TAG, "remote control is me");
                                        } else {
                                            CLogCatAdapter.i(TAG, "remote control is conflict, rcCount > 0");
                                            processConflict(bShowDialog);
                                            isConnecting = false;
                                        }
                                    } else {
                                        CLogCatAdapter.i(TAG, "remote control rcDeviceList is null");
                                        CLogCatAdapter.i(TAG, "remote control is conflict, rcCount > 0");
                                        processConflict(bShowDialog);
                                        isConnecting = false;
                                    }
                                } else {
                                    // A null serverAddr throws NullPointerException here, which
                                    // the catch below only logs.
                                    if (!httpResp.data.serverAddr.isEmpty()) {
                                        startInitSocket(httpResp.data.serverAddr, isKickOut);
                                    } else {
                                        CLogCatAdapter.e(TAG, "serverAddr.isEmpty");
                                        isConnecting = false;
                                    }
                                }
                            } else {
                                // boxCount 0 posts CONNECT_BOX_UNBIND and ends without a retry.
                                CLogCatAdapter.e(TAG, "box is not online");
                                WebSocketEvent<String> offLine = new WebSocketEvent<>(mBoxID, "CONNECT_BOX_UNBIND");
                                EventBus.getDefault().post(offLine);
                                isConnecting = false;
                            }
                        } else {
                            // Any code other than 1 posts HTTP_ERROR with the code as payload and
                            // goes through the retry rules of restartMtp.
                            WebSocketEvent<String> httpErr = new WebSocketEvent<>("" + httpResp.code, "HTTP_ERROR");
                            EventBus.getDefault().post(httpErr);
                            isConnecting = false;
                            restartMtp();
                        }
                    }catch(IllegalStateException | JsonParseException | NullPointerException e){
                        String str = TextUtils.isEmpty(respString)?"respString为空":respString;
                        CLogCatAdapter.e(TAG, "严重异常:respString不能被转换为HttpBaseResp=="+str);
                    }


                }
            });
        } catch (Exception e) {
            WebSocketEvent<String> httpErr = new WebSocketEvent<>(e.getMessage(), "HTTP_EXCEPTION");
            EventBus.getDefault().post(httpErr);
            isConnecting = false;
            e.printStackTrace();
            CLogCatAdapter.w(TAG, e.getMessage());
            restartMtp();
        }
    }

    /**
     * Takes the last dot-separated part of the package name, e.g. "a.b.app.D" gives "D", and
     * stores it in the static ENV; it falls back to "E" only when the split yields no parts.
     */
    public String getENV(Context context) {

        String packageName = PackageUtils.packageName(context);
        String[] versionName = packageName.split("\\.");
        if ((null != versionName) && (versionName.length > 0)) {
            String env = versionName[versionName.length - 1];
            ENV = env;
        } else {
            ENV = "E";
            CLogCatAdapter.e(TAG, "The APP version name is not correct");
        }
        return ENV;
    }

    public String getENV() {
        return ENV;
    }

    /**
     * Writes the static ENV shared by every caller, which getServerUrl reads on the next startMtp.
     */
    public void setENV(String env) {
        this.ENV = env;
    }


    /**
     * "D" picks the D endpoint, "OD" and "OE" both pick the offline endpoint, and "E", an empty
     * ENV or any other value picks the E endpoint.
     */
    private String getServerUrl() {

        switch (getENV()) {
            case "D":
                return WS_ONLINE_D;
            case "E":
                return WS_ONLINE_E;
            case "OD":
                return WS_OFFLINE;
            case "OE":
                return WS_OFFLINE;
            default:
                return WS_ONLINE_E;
        }
    }

    /**
     * Reconnects only when doRestart is true and the remote is in a conference or entering a
     * password; otherwise it just logs.
     */
    private void restartMtp() {
        //只有在会议中或输入密码时，才有资格恢复连接
        if (doRestart && (isInConf() || isInEnterPwd())) {
            if (isConnecting) {
                CLogCatAdapter.i(TAG, "webSocket restart mtp failed, already connecting");
                return;
            }
            try {
                // Sleeps two seconds on the calling thread, usually an OkHttp callback thread,
                // before tearing down and starting again.
                Thread.sleep(1000 * 2);
                stopMtp();
                // Retries always use kickOut 0 and no dialog, so a controller conflict found
                // during a retry goes straight to hasKickOut.
                startMtp(0, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        CLogCatAdapter.i(TAG, "close by user, don't restart");
    }

    /**
     * Shuts down the socket client's dispatcher executor and drops the client before closing the
     * socket; the HTTP client and all flags are left unchanged.
     */
    public void stopMtp() {
        CLogCatAdapter.i(TAG, "stopMtp");
        if (mSocketClient != null) {
            mSocketClient.dispatcher().executorService().shutdown();
            mSocketClient = null;
        }
        if (mSocket != null) {
            mSocket.close(1000, "box manual close");
            mSocket = null;
        }
    }

    /**
     * The auth message carries only the box ID and is sent when the server reports status 2.
     */
    private void sendAuthMsg() {
        WSAuth wsAuth = new WSAuth(mBoxID);
        sendMessage(wsAuth);
    }

    /**
     * Serializes the object to JSON and delegates to the String overload, so it has the same
     * null-socket behaviour.
     */
    public boolean sendMessage(Object obj) {
        String req = new Gson().toJson(obj);
        CLogCatAdapter.i(TAG, "webSocket WSUtil sendMessage: " + req);
        return sendMessage(req);
    }

    /**
     * Returns false when no socket exists; otherwise it returns OkHttp's enqueue result, which is
     * false once the socket is closing or closed.
     */
    public boolean sendMessage(String message) {
        if (mSocket == null) {
            CLogCatAdapter.e(TAG, "webSocket seng Message failed, socket client is null");
            return false;
        }

        boolean b = mSocket.send(message);
        CLogCatAdapter.d(TAG, "webSocket send message: " + b + " # " + message);

        return b;
    }

    /**
     * True as soon as the socket client exists, even before the socket opens or binds.
     */
    public boolean isStarted() {
        if (mSocketClient != null) {
            return true;
        }
        return false;
    }

    public boolean isBinded() {
        return mBinded;
    }

    /**
     * Writes the static flag that all command methods and incoming-command dispatch check.
     */
    public void setBinded(boolean binded) {
        CLogCatAdapter.d(TAG, "webSocket BOX绑定MTP服务器状态--" + binded);
        mBinded = binded;
    }

    protected void setLastLeaveConfReason(long reason) {
        m_lLastLeaveConfReason = reason;
    }

    /**
     * Sends command 1 with the login; only a successful send resets the leave reason and clears
     * the conference cache. login.getDuration is logged even when not bound.
     */
    public boolean enterConference(UserLogin login) {
        boolean ret = false;
        UserLogin user = login;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(1, user);
            ret = sendMessage(cmdWrapper);
            if (ret) {
                setLastLeaveConfReason(0);
                clearConfCache();
            }
        } else {
            CLogCatAdapter.i(TAG, "enterConference-> not bind websocket");
        }
        CLogCatAdapter.i(TAG,"enterConference-> control_duration："+login.getDuration());
        CLogCatAdapter.i(TAG,"enterConference："+ret);
        return ret;
    }

    public boolean quitConference() {
        return false;
    }


    public boolean endConference() {
        return false;
    }

    /**
     * Command 15 carrying the log-upload request; returns false when not bound.
     */
    public boolean sendUplogCmdToBox(ReqFeedbackVSec req) {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(15, req);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }


    //盒子基本信息的请求
    public boolean questBoxBaseInfo() {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(33, "");
            ret = sendMessage(cmdWrapper);
            if (ret) {
                clearConfCache();
            }
        }
        return ret;
    }


    //请求刷新摄像头等设备信息
    public boolean upCameraOrDevInfoByR2Box() {
        CLogCatAdapter.i(TAG, "MTP--upCameraOrDevInfoByR2Box摄像头等设备信息的刷新");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(14, null);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "刷新设备MTP==:"+ret);
        }
        return ret;
    }

    //退会信号的发送
    public boolean exitConfByR2Box() {
        CLogCatAdapter.i(TAG, "exitConfByR2Box=退会信号发送:");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(2, null);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "退会信号发送:"+String.valueOf(ret));
        }
        return ret;
    }

    //解散会议信号的发送
    public boolean dissolutionConfByR2Box() {
        CLogCatAdapter.i(TAG, "dissolutionConfByR2Box,解散会议");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(17, null);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "解散MTP=="+ret);
        }
        return ret;
    }


    //云台控制
    public boolean cameraActionByR2Box(CameraAction act) {
        CLogCatAdapter.i(TAG, "cameraActionByR2Box,云台控制");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(13, act);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "控制动作ID="+act.getActionID() + "MTP是否发送成功="+ret);
        }
        return ret;
    }


    //相机共享，会中视频已到极限时不发送
    public boolean cameraShareStateChange(int index, boolean osd, boolean bFullVideo) {
        if (bFullVideo) {
            CLogCatAdapter.i(TAG, "开启相机"+index+"失败,因为会中视频到达极限");
            return false;
        }
        RCMoudlCamera cam = new RCMoudlCamera();
        cam.setShared(osd);
        cam.setIndex(index);
        CLogCatAdapter.i(TAG, "cameraShareStateChange,相机共享");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(23, cam);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "操作角标"+index+"共享状态"+osd);
        }
        return ret;
    }

    //设置当前用户音频状态给MTP
    public boolean setCurrentUserAudioState(RCModelAudioSelector selector) {
        CLogCatAdapter.i(TAG, "setCurrentUserAudioState=设置当前音频");
        boolean ret = false;
        if(selector == null){
            CLogCatAdapter.e(TAG, "音频参数,传入参数为空");
            return ret;
        }
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(4, selector);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "设置当前用户的语音状态=="+selector.getmAudioType()+ "MTP返回值="+ret);
        }
        return ret;
    }

    //关闭用户音频
    public boolean closeUserAudio(String audioCloseUserId) {
        CLogCatAdapter.i(TAG, "setCurrentUserAudioState=关闭当前用户音频");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(5, audioCloseUserId);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "关闭用户语音=="+audioCloseUserId+ "MTP返回值="+ret);
        }
        return ret;
    }

    //设置盒子的的音量
    public boolean setBoxVolume(int volumeValue) {
        CLogCatAdapter.i(TAG, "setBoxVolume=设置音量");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(10, String.valueOf(volumeValue));
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "设置当前盒子的音量值"+String.valueOf(volumeValue)+"是否成功="+ret);
        }
        return ret;
    }

    //静音自己
    public boolean  muteMySelf(String strTargetlId) {
        boolean ret;
        ret = muteAudioCommand(Integer.valueOf(strTargetlId));
        CLogCatAdapter.i(TAG, "静音自己==MTP=="+ret);
        return ret;
    }

    //解除静音自己
    public boolean  cancelMuteMySelf(String strTargetlId) {
        boolean ret;
        ret = unMuteAudioCommand(Integer.valueOf(strTargetlId));
        CLogCatAdapter.i(TAG, "解除静音自己==MTP=="+ret);
        return ret;
    }




    //共享集控端设备
    public boolean shareOpenDev(String devId) {
        CLogCatAdapter.i(TAG, "共享设备=="+devId);
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(40, String.valueOf(devId));
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "共享设备=="+devId + "是否成功=" + ret);
        }
        return ret;
    }

    //关闭集控端设备共享
    public boolean shareCloseDev() {
        CLogCatAdapter.i(TAG, "关闭共享共享设备==");
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(41, null);
            ret = sendMessage(cmdWrapper);
            CLogCatAdapter.i(TAG, "关闭共享设备=="+"是否成功=" + ret);
        }
        return ret;
    }

    /**
     * Command 39; the bind re-query calls it as well.
     */
    public boolean queryUserList() {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(39, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    /**
     * Command 3; its reply is mapped to 1003 in the command table.
     */
    public boolean queryPreviewInfo() {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(3, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    /**
     * Command 27; its reply is mapped to 1027.
     */
    public boolean getTurnPagePreviewList() {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(27, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //静音用户
    public boolean muteAudioCommand(long mid) {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(6, mid + "");
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //解除静音用户
    public boolean unMuteAudioCommand(long mid) {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(7, mid + "");
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    /**
     * Command 28 carrying the updated page list.
     */
    public boolean syncTurnPagePreviewList(RCReqUpdateTurnPageList updateTurnPageList) {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(28, updateTurnPageList);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }


    /**
     * Empty hook that is protected, so subclasses can override it; it runs after successful
     * enterConference and questBoxBaseInfo sends.
     */
    protected void clearConfCache() {

    }

    //修改其他人角色的指令
    public boolean setRoleTypeCommand(RCReqRoleChanged model){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(11, model);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //踢用户出会场的指令
    public boolean kickoutConfUserCommand(long mid){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(12, mid);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    /**
     * Command 26 carrying the page-turn request.
     */
    public boolean manualTurnPage(RCReqManualTurnPage command){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(26, command);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }


    //打开会议同屏
    public boolean openConfSync(){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(19, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }


    //关闭会议同屏
    public boolean closeConfSync(){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(20, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }


    //全场静音的指令
    public boolean muteAll(){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(8, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //全场解除静音的指令
    public boolean unMuteAll(){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(9, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //会议锁定的指令
    public boolean lockConf(){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(24, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //会议解锁的指令
    public boolean unLockConf(){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(25, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }


    //单画面看高清
    public boolean changeSomeoneVideoOrientation(RCModelChangeConfSomeOneVideoOrientation model){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(45, model);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //集控端音频设备连接或者断开的通知
    public boolean setAudioDeivce(UsbAudioDevice usbAudioDevice){
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(47, usbAudioDevice);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }

    //更改姓名请求
    public boolean changeName(RCModelUserChange changeUserName){
        boolean ret = false;
        if (isBinded()) {
            ArrayList<Integer> changeTypes = new ArrayList<>();
            changeTypes.add(1);
            changeUserName.setChangeTypes(changeTypes);
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(44, changeUserName);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }


    //更改MIC的音频增益
    public boolean setAudioMicEnhance(MicEnhance micEnhance){
        boolean ret = false;
        if (isBinded() && micEnhance!=null) {
            CLogCatAdapter.i(TAG, "改变音频MIC增益"+micEnhance.isOpenMicEnhance());
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(48, micEnhance);
            ret = sendMessage(cmdWrapper);
        }else{
            CLogCatAdapter.i(TAG, "改变音频MIC增益,但是断连或者对象为空");
        }
        return ret;
    }


    //通知服务器该遥控器是否在会中
    public boolean syncControlInConf(ConfStatus status){
        boolean ret = false;
        if (isBinded() && status!=null) {
            CLogCatAdapter.i(TAG, "推送遥控器是否在会中:"+status.getIsInConf());
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(50, status);
            ret = sendMessage(cmdWrapper);
        }else{
            CLogCatAdapter.i(TAG, "推送遥控器是否在会中,但是断连或者对象为空");
        }
        return ret;
    }


    //盒子是否在会议中
    public boolean queryBoxStatus() {
        boolean ret = false;
        if (isBinded()) {
            CRCCommandWrapper cmdWrapper = new CRCCommandWrapper(38, null);
            ret = sendMessage(cmdWrapper);
        }
        return ret;
    }



    /**
     * Sets the single target for incoming commands; a later call replaces it.
     */
    public void registerListener(ICommandWraperListener listener){
        m_clListener = listener;
    }

    /**
     * Clears the target only when the given listener is the current one, so a stale unregister
     * does not remove a newer listener.
     */
    public void unRegisterListener(ICommandWraperListener listener){
        if(m_clListener == listener) m_clListener = null;
    }


    private ICommandWraperListener m_clListener = null;


    /**
     * Turns raw command frames into calls on the registered listener through a table from command
     * ID to handler name.
     */
    private class CTVBoxRemoteListener {
        CmdIDToEvent mCmdIDToEvent = null;

        /**
         * Requests that expect a reply pair with an entry offset by 1000, e.g. 33 with 1033 and 38
         * with 1038; the 2000-range IDs have no matching request method here.
         */
        public CTVBoxRemoteListener(int iCapacity) {
            mCmdIDToEvent = new CmdIDToEvent(iCapacity);
            mCmdIDToEvent.addCommandID(1000, "onVersionDetectRLT");
            mCmdIDToEvent.addCommandID(1001, "onEnterConferenceCommand");
            mCmdIDToEvent.addCommandID(2016, "onSyncJoinConfInfo");
            mCmdIDToEvent.addCommandID(1033, "onQuestBoxBaseInfo");
            mCmdIDToEvent.addCommandID(1015, "onUploadBoxLogCommand");
            mCmdIDToEvent.addCommandID(1002, "onQuitConferenceCommand");
            mCmdIDToEvent.addCommandID(2001, "onExitConferenceCommand");
            mCmdIDToEvent.addCommandID(1014, "upCameraOrDevInfoByBox2R");
            mCmdIDToEvent.addCommandID(1013, "onGetCameraPosition");
            mCmdIDToEvent.addCommandID(2004, "onDevHaveChange");
            mCmdIDToEvent.addCommandID(1004, "setUserAudioStateBox2Rc");
            mCmdIDToEvent.addCommandID(2012, "syncBoxVolumeBox2Rc");
            mCmdIDToEvent.addCommandID(2018, "onUsbChangeBox2Rc");
            //会中信息
            mCmdIDToEvent.addCommandID(2002, "confInfoChangeBox2Rc");
            mCmdIDToEvent.addCommandID(2023, "syncMeetingMasterState");
            mCmdIDToEvent.addCommandID(2013, "onAttendeeListChangeCommand");
            mCmdIDToEvent.addCommandID(1003, "onQueryPreviewInfoCommand");
            mCmdIDToEvent.addCommandID(1027, "onGetTurnPageViewListCommand");
            mCmdIDToEvent.addCommandID(2014, "onAttendeeStateChange");
            mCmdIDToEvent.addCommandID(1045, "onSendRcLocalVideoChangeUserList");
            mCmdIDToEvent.addCommandID(2019, "onSyncSignMode");
            mCmdIDToEvent.addCommandID(2020, "onSyncSignUserChanged");

            mCmdIDToEvent.addCommandID(1038, "onQueryBoxState");
            mCmdIDToEvent.addCommandID(2022, "onUserConnectStateChange");
            mCmdIDToEvent.addCommandID(1044, "onChangeNameState");
            //音频设备插拔状态
            mCmdIDToEvent.addCommandID(2015, "syncAudioDevPlugInStateChange");
            //更改音频增益
            mCmdIDToEvent.addCommandID(1048, "syncBoxAudioMicEnhance");

        }

        public void onFindTVBox(int iError, String pName) {
            CLogCatAdapter.d(TAG, "webSocket onFindTVBox===" + pName);
        }


        /**
         * Sets bound only when a command wrapper listener is set and bit is positive; it never
         * clears the flag.
         */
        public void onConnectedTVBox(int bit) {
            CLogCatAdapter.d(TAG, "webSocket onConnectedTVBox===" + bit);
            if(mCommandWraperListener != null && bit > 0) setBinded(true);
        }

        /**
         * Clears bound when pName is zero or negative; the boolean argument is ignored.
         */
        public void onDisconnectTVBox(int pName, boolean bit) {
            CLogCatAdapter.d(TAG, "webSocket onDisconnectTVBox===" + pName);
            if(pName <= 0) setBinded(false);
        }

        /**
         * Drops the command unless bound; otherwise the raw JSON and m_clListener go to
         * CmdIDToEvent, which picks the handler name from the table.
         */
        public void onFromTVBoxCommand(String command) {
            CLogCatAdapter.d(TAG, "webSocket onFromTVBoxCommand===" + command);
            if(isBinded() && mCmdIDToEvent != null){
                mCmdIDToEvent.invokeEventFucByJSONStr(m_clListener, command);
            }else {
                CLogCatAdapter.e(TAG, "webSocket onFromTVBoxCommand ERROR, isBinded: "+ isBinded() +" # mCommandWraperListener is null" + (mCommandWraperListener == null));
            }
        }

        public void onFromPanTiltCommand(String pName) {
        }
    }


    /**
     * The setBinded call rewrites the current value, so the bound state stays the same and only
     * the log line is emitted.
     */
    public void setCommandWraperListener(ICommandWraperListener listener) {
        mCommandWraperListener = listener;
        setBinded(mBinded);
    }

    //收到被踢消息的处理
    private void hasKickOut(){
        setBinded(false);
        setInConf(false);
        setDoRestart(false);
        stopMtp();
        WebSocketEvent<String> kickOut = new WebSocketEvent<>("", "CONNECT_KICKOUT");
        EventBus.getDefault().post(kickOut);
    }

    //收到冲突消息的处理
    private void processConflict(boolean bShowDialog){
        if(bShowDialog){
            WebSocketEvent<String> conflict = new WebSocketEvent<>("", "CONNECT_MULTI_CONTROL");
            EventBus.getDefault().post(conflict);
        }else {
            hasKickOut();
        }
    }

    /**
     * Gson target for the discovery reply; code 1 means success, and data holds the routing
     * details.
     */
    class HttpBaseResp implements Serializable {
        int code;
        String msg;
        HttpRespServerUrl data;
    }

    /**
     * Discovery details: the socket server address, the box and controller counts, and the
     * controlling device IDs, of which only the first is compared.
     */
    class HttpRespServerUrl implements Serializable {
        String serverAddr;
        int boxCount;
        int rcCount;
        String[] rcDeviceList;
    }

    /**
     * Body of the discovery POST; Gson writes the field as "boxId".
     */
    class ServerApiReq implements Serializable {
        String boxId;

        public ServerApiReq(String boxID) {
            this.boxId = boxID;
        }
    }

}
