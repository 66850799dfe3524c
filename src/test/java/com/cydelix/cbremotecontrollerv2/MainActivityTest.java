/*
 * Checks MainActivity's window under Robolectric: it keeps the screen on, hides the navigation and
 * status bars in sticky immersive mode and overwrites a stored env value. It also hides the bars
 * again both when they come back while its listener is set and 200 ms after each resume.
 */
package com.cydelix.cbremotecontrollerv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.WindowManager;

import com.cydelix.cbremotecontrollerv2.sp.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three flags that hidden bars must all carry; the visibility is masked with them, so any
     * other flags don't affect the checks.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void opensFullScreenKeepsScreenOnAndWritesEnv() {
        // A different value is stored first, so the later check proves the activity wrote its own.
        PreferenceManager.INSTANCE.setString("env", "X");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int flags = activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(HIDDEN, activity.getWindow().getDecorView().getSystemUiVisibility() & HIDDEN);
        assertEquals("E", PreferenceManager.INSTANCE.getString("env"));
    }

    @Test
    public void hidesSystemBarsAgainAfterResumeAndWhenTheyComeBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();

        // Runs the delayed hide that setup's resume posted, so it can't land in the middle of the
        // checks below.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the hide that setup's resume posted
        // The bars come back: the activity's listener hides them again.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);

        // Without that listener, they stay shown until a resume hides them 200 ms later.
        decor.setOnSystemUiVisibilityChangeListener(null);
        decor.setSystemUiVisibility(0);
        // Letting time pass shows that nothing but the listener or a resume hides the bars.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, decor.getSystemUiVisibility() & HIDDEN);
        controller.pause().resume();
        // 199 ms after the resume the bars still show; the final 1 ms reaches the 200 ms delay and
        // the hide runs.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertEquals(0, decor.getSystemUiVisibility() & HIDDEN);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);
    }
}
