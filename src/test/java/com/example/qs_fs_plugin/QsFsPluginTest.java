/*
 * Checks that the fs plug-in uploads files to an HTTP server on localhost, answers where they lie,
 * and sends upload progress over its event channel. Before each test the server starts, the event
 * sink is attached, and the plug-in is pointed at the server and at the files directory; after
 * each test the server stops. Replies from worker threads are awaited, while argument errors come
 * back at once.
 */
package com.example.qs_fs_plugin;

import static com.example.DartSide.args;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.DartSide;
import com.sellelor.uc.base.file.FileTransportFS;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.EventChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Plays the Dart side of qs_fs_plugin after MainActivity's start, against a file server on localhost. */
@RunWith(RobolectricTestRunner.class)
public class QsFsPluginTest {
    private final DartSide dart = new DartSide("qs_fs_plugin");
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();
    /**
     * Written on the HTTP server's thread and read by the test, hence a concurrent map.
     */
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final List<Object> progress = new ArrayList<>();
    private HttpServer server;

    @Before
    public void startServerAndService() throws Exception {
        // The file server stand-in: keeps each upload under its name and answers where it lies.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            // The name is the query with its key removed, so a query of fileName=box.log stores
            // box.log.
            String name = exchange.getRequestURI().getQuery().replace("fileName=", "");
            stored.put(name, exchange.getRequestBody().readAllBytes());
            // The body sent back, such as /files/box.log, is what the plug-in answers as
            // downloadPath.
            byte[] answer = ("/files/" + name).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        dart.dart.listen("qs_fs_plugin_event", null, new EventChannel.EventSink() {
            public void success(Object event) {
                progress.add(((Map<?, ?>) ((Map<?, ?>) event).get("data")).get("progress"));
            }

            public void error(String code, String message, Object details) {}

            public void endOfStream() {}
        });
        // Port 0 let the system pick a free port, which is read back here to build the url.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        assertEquals(singletonList(null), dart.call("setFSServer", args("url", url)));
        // The sink and the server are set before the service starts, so the first upload reports
        // into progress.
        assertEquals(singletonList(null), dart.call("initFSService", args("path", dir.getPath())));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void uploadsFilesWithProgressAndAnswersWhereTheyLie() throws Exception {
        byte[] log = new byte[20000];
        // A non-zero last byte makes the byte comparison fail if the tail of the file is lost.
        log[19999] = 7;
        Files.write(new File(dir, "box.log").toPath(), log);
        Files.write(new File(dir, "logs.zip").toPath(), "zip".getBytes(UTF_8));

        assertEquals(Map.of("code", 0, "downloadPath", "/files/box.log"), dart.await("uploadFile", args("path", dir + "/box.log")));
        assertEquals(List.of(0.4f, 0.81f, 1f), progress);
        assertEquals(Map.of("code", 0, "downloadPath", "/files/logs.zip"), dart.await("uploadFile", args("path", dir + "/logs.zip")));
        // The three-byte zip adds only the final 1f, because progress is never cleared between
        // uploads.
        assertEquals(List.of(0.4f, 0.81f, 1f, 1f), progress);
        assertArrayEquals(log, stored.get("box.log"));
        assertEquals("zip", new String(stored.get("logs.zip"), UTF_8));
    }

    @Test
    public void badArgumentsAndAMissingFileAnswerTheirCodes() throws Exception {
        // With the transport uninitialised, the upload is refused with code 1, answered at once.
        FileTransportFS.fsUnInit();   // the transport as before initFSService: it refuses (1)
        assertEquals(singletonList(Map.of("code", 1, "downloadPath", "")), dart.call("uploadFile", args("path", dir + "/none.log")));
        assertEquals(singletonList(null), dart.call("initFSService", args("path", dir.getPath())));
        // A bare string answers -102 and no arguments answer -103, both without a worker thread; a
        // missing file after init answers 5 from the worker.
        assertEquals(singletonList(Map.of("code", -102, "downloadPath", "")), dart.call("uploadFile", "box.log"));
        assertEquals(singletonList(Map.of("code", -103, "downloadPath", "")), dart.call("uploadFile", null));
        assertEquals(Map.of("code", 5, "downloadPath", ""), dart.await("uploadFile", args("path", dir + "/none.log")));
        assertEquals(singletonList("Android 15"), dart.call("getPlatformVersion", null));
    }
}
