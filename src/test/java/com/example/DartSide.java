package com.example;

import com.cydelix.cbremotecontrollerv2.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/** Plays the Dart side for the plug-in tests: starts MainActivity and calls methods on its engine's channels. */
public final class DartSide {
    public static final String NOT_IMPLEMENTED = "notImplemented";
    /**
     * Each DartSide builds and starts its own MainActivity.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
    private final String channel;

    public DartSide(String channel) {
        this.channel = channel;
    }

    /** The replies to one call (none, one or more), once the main looper ran. */
    public List<Object> call(String method, Object arguments) {
        // Replies are collected only while the main looper idles; a handler that answers from a
        // worker thread leaves the list empty here.
        List<Object> replies = new ArrayList<>();
        dart.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add(NOT_IMPLEMENTED);
            }
        });
        ShadowLooper.idleMainLooper();
        return replies;
    }

    /** The one reply to a call that answers from a worker thread. */
    public Object await(String method, Object arguments) throws InterruptedException {
        List<Object> replies = call(method, arguments);
        // Waits up to 500 × 10 ms = 5 s for a first reply, idling the looper so it is delivered.
        for (int i = 0; i < 500 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One reply comes back alone. No reply, or more than one, returns the whole list.
        return replies.size() == 1 ? replies.get(0) : replies;
    }

    /**
     * Keys and values alternate, and keys must be Strings. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
