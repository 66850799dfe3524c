package com.example.qs_fs_plugin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cydelix.cbremotecontrollerv2.MainActivity;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Plays the Dart side of qs_fs_plugin after MainActivity's start, against a file server on localhost. */
@RunWith(RobolectricTestRunner.class)
public class QsFsPluginTest {
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final List<Object> replies = new ArrayList<>();
    private final List<Object> progress = new ArrayList<>();
    private HttpServer server;
    private DartExecutor dart;
    private File dir;

    @Before
    public void startServerAndApp() throws Exception {
        // The file server stand-in: keeps each upload under its name and answers where it lies.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            String name = exchange.getRequestURI().getQuery().replace("fileName=", "");
            stored.put(name, exchange.getRequestBody().readAllBytes());
            byte[] answer = ("/files/" + name).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        dart.listen("qs_fs_plugin_event", null, new EventChannel.EventSink() {
            public void success(Object event) {
                progress.add(((Map<?, ?>) ((Map<?, ?>) event).get("data")).get("progress"));
            }

            public void error(String code, String message, Object details) {}

            public void endOfStream() {}
        });
        dir = RuntimeEnvironment.getApplication().getFilesDir();
        call("setFSServer", Collections.singletonMap("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload"));
        call("initFSService", Collections.singletonMap("path", dir.getPath()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void uploadsFilesWithProgressAndAnswersWhereTheyLie() throws Exception {
        byte[] log = new byte[20000];
        log[19999] = 7;
        File first = new File(dir, "box.log");
        Files.write(first.toPath(), log);
        File second = new File(dir, "logs.zip");
        Files.write(second.toPath(), "zip".getBytes(UTF_8));

        assertEquals(Map.of("code", 0, "downloadPath", "/files/box.log"), upload(first.getPath()));
        assertEquals(List.of(0.4f, 0.81f, 1f), progress);
        assertEquals(Map.of("code", 0, "downloadPath", "/files/logs.zip"), upload(second.getPath()));
        assertEquals(List.of(0.4f, 0.81f, 1f, 1f), progress);
        assertArrayEquals(log, stored.get("box.log"));
        assertEquals("zip", new String(stored.get("logs.zip"), UTF_8));
        // setFSServer and initFSService give no reply.
        assertEquals(2, replies.size());
    }

    @Test
    public void badArgumentsAndAMissingFileAnswerTheirCodes() throws Exception {
        assertEquals(Map.of("code", -102, "downloadPath", ""), call("uploadFile", "box.log"));
        assertEquals(Map.of("code", -103, "downloadPath", ""), call("uploadFile", null));
        assertEquals(Map.of("code", 5, "downloadPath", ""), upload(new File(dir, "none.log").getPath()));
        assertEquals("Android 15", call("getPlatformVersion", null));
    }

    private Object upload(String path) throws InterruptedException {
        int before = replies.size();
        call("uploadFile", Collections.singletonMap("path", path));
        for (int i = 0; i < 500 && replies.size() == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return replies.get(before);
    }

    private Object call(String method, Object arguments) {
        dart.invokeMethod("qs_fs_plugin", method, arguments, new MethodChannel.Result() {
            public void success(Object result) {
                replies.add(result);
            }

            public void error(String code, String message, Object details) {
                replies.add(code);
            }

            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }
}
