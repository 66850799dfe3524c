// Stand-in for the Flutter embedding (io.flutter, not served): the messenger between the Dart side and
// the plug-ins. Here it only records which handler serves which channel; DartExecutor plays the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's messenger takes byte-buffer message handlers, not these.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
