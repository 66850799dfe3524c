package com.cydelix.cbremotecontrollerv2.sdk.impl.module;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Retrofit on Android hands its callbacks to the main thread; on the JVM that runs Robolectric it
 * takes itself for plain Java and calls back on OkHttp's threads. This makes it do as on Android.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
