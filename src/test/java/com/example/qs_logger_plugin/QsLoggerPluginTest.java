/*
 * Drives the logger plug-in. It asks for the log directory, starts the service and writes lines at
 * several levels, then zips the directory and deletes the zip. Lines are written on another
 * thread, so awaitLines polls until the file holds them.
 */
package com.example.qs_logger_plugin;

import static com.example.DartSide.args;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class QsLoggerPluginTest {
    private final DartSide dart = new DartSide("qs_logger_plugin");

    @Test
    public void writesHourlyLogFilesThenZipsAndDeletesThem() throws Exception {
        String dir = (String) dart.call("getLogPath", null).get(0);
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "log/base").getPath(), dir);
        assertEquals(singletonList(null), dart.call("initLogService", null));
        assertEquals(singletonList(null), dart.call("printLog", args("level", 2, "tag", "meeting", "content", "joined room 7")));
        dart.call("printLog", args("level", 4, "tag", "meeting", "content", "left"));
        dart.call("printLog", args("level", 0, "tag", "meeting", "content", "verbose: dropped"));
        dart.call("printLog", args("tag", "meeting")); // no content: an empty line
        dart.call("printLog", args("content", "at 100% done")); // not a format: an error line, then the text as it is
        File log = awaitLines(dir, 5);
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(log.toPath())) {
            // Cuts off the time prefix, which ends at the first space found from index 11 on.
            lines.add(line.substring(line.indexOf(' ', 11) + 1)); // after the time
        }
        assertEquals(Arrays.asList("I/BoxControl: [meeting] joined room 7", "E/BoxControl: [meeting] left",
                "I/BoxControl: [meeting] ", "E/BoxControl: exception:Format specifier '% d'",
                "I/BoxControl: [default_tag] at 100% done"), lines);
        assertTrue(log.getName(), log.getName().matches("Controller_\\d{4}-\\d\\d-\\d\\d-\\d\\d"));

        // The zip is made off the main thread and lands under the temp folder of the log
        // directory, holding the one log file.
        String zip = (String) dart.await("zipFile", args("path", dir));
        assertTrue(zip, zip.startsWith(dir + "/temp/"));
        try (ZipFile archive = new ZipFile(zip)) {
            assertEquals(log.getName(), archive.entries().nextElement().getName());
            assertEquals(1, archive.size());
        }
        assertEquals(true, dart.await("deleteFile", args("path", zip)));
        // A second delete of the same path answers false.
        assertEquals(false, dart.await("deleteFile", args("path", zip)));
        assertEquals("", dart.await("zipFile", args("path", dir + "/missing"))); // no zip made
        assertEquals(singletonList(DartSide.NOT_IMPLEMENTED), dart.call("rotateLog", null));
    }

    /** XLog's file printer writes on its own thread: the log file once it holds this many lines. */
    private static File awaitLines(String dir, int lines) throws Exception {
        // 500 tries of 10 ms give the writer about five seconds.
        for (int i = 0; i < 500; i++) {
            File[] files = new File(dir).listFiles(File::isFile);
            // Waits for exactly one file, so a second log file in the directory makes the wait
            // fail.
            if (files != null && files.length == 1 && Files.readAllLines(files[0].toPath()).size() >= lines) {
                return files[0];
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no log file of " + lines + " lines in " + dir);
    }
}
