package retrofit2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit picks its Android platform (callbacks on the main thread) by the VM's name, Dalvik; the
 * JVM under Robolectric has another, so callbacks would come on OkHttp's threads, as they never do
 * on a device. Tests that run screens fed by Retrofit pick the Android platform with this shadow
 * (@Config(instrumentedPackages = "retrofit2", shadows = ShadowAndroidPlatform.class): HostAppTest, MeetingTest).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowAndroidPlatform {

    @Implementation
    protected static Platform findPlatform() {
        // Robolectric applies this shadow only to instrumented classes, hence retrofit2 in
        // instrumentedPackages.
        return new Platform.Android();
    }
}
