package com.cydelix.cbremotecontrollerv2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.cydelix.cbremotecontrollerv2.module.loading.LoadingActivity;

import standin.box.ConferenceBox;

/**
 * Starts the program under Robolectric, as the launcher does, and prints what the screen holds (see
 * README). Not part of the test suite: run it by name. -Dlauncher=loading starts the native host app's
 * launcher (LoadingActivity) instead of the Flutter shell's.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ConferenceBox.start();  // the box and its servers, on localhost
        // Any other value, or none, starts MainActivity.
        Class<? extends Activity> launcher = "loading".equals(System.getProperty("launcher"))
                ? LoadingActivity.class : MainActivity.class;
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Runs posted work so views filled after launch show.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "");
        // Only the latest dialog, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // Views not visible are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print none; others print the resource entry name, e.g. "#submit".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Every TextView subclass, buttons and edit texts included, prints its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
