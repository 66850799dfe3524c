// Stand-in for the Flutter embedding (io.flutter, not served). As Flutter's FlutterActivity it makes an
// engine, registers the app's plug-ins through io.flutter.plugins.GeneratedPluginRegistrant and attaches
// them to this activity. The Dart UI is not in this repository: the screen holds a plain view in its place.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private static final String TAG = "FlutterActivity";
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.attachToActivity(this);
        TextView flutterView = new TextView(this);
        flutterView.setText("Flutter view (stand-in: the Dart UI is not in this repository)");
        setContentView(flutterView);
    }

    /** As Flutter does, finds the generated registrant by name, so an app without plug-ins still starts. */
    public void configureFlutterEngine(FlutterEngine engine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, engine);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "GeneratedPluginRegistrant not registered: " + e);
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        flutterEngine.detachFromActivity();
        flutterEngine.destroy();
        super.onDestroy();
    }
}
