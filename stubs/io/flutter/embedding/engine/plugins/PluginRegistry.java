// Stand-in for the Flutter embedding (io.flutter, not served): the plug-ins of one engine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    /**
     * Only add; Flutter's also has get, has and remove.
     */
    void add(FlutterPlugin plugin);
}
