/*
 * Gives each SDK screen three shared behaviours: it applies the user's language on create,
 * finishes when the exit broadcast arrives, and passes screen on/off broadcasts to the overridable
 * onScreenListener hook. Both receivers live from onCreate to onDestroy.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;

/**
 * SDK 页面的基类
 * 收到退会广播（com.cydelix.cbremotecontrollerv2.exit）时关闭页面；屏幕点亮或熄灭时回调 onScreenListener；
 * 布局加载前应用用户选择的语言（LocaleUtils.changeAppLanguage）
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the simple name of the concrete subclass, not of this base, because getClass() is
     * resolved at run time.
     */
    protected final String TAG = getClass().getSimpleName();
    private static final String ACTION_EXIT = "com.cydelix.cbremotecontrollerv2.exit";

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two filtered actions arrive here, so anything but SCREEN_ON means the
            // screen went off.
            onScreenListener(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.changeAppLanguage(this);
        registerReceiver(exitReceiver, new IntentFilter(ACTION_EXIT));
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered once, matching its registration in onCreate; unregistering
        // a receiver that was never registered throws.
        unregisterReceiver(exitReceiver);
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    /**
     * 屏幕点亮（true）或熄灭（false）
     */
    public void onScreenListener(boolean on) {
    }
}
