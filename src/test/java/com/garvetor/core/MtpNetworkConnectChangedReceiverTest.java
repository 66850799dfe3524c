/*
 * Starts the connectivity receiver on the application and checks that it registered for
 * CONNECTIVITY_ACTION. It then sets three network types in the shadow ConnectivityManager and
 * checks the mask getNetState builds from them.
 */
package com.garvetor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MtpNetworkConnectChangedReceiverTest {

    @Test
    public void startListensForConnectivityAndStateFlagsTheConnectedTypes() {
        Application app = RuntimeEnvironment.getApplication();
        MtpNetworkConnectChangedReceiver receiver = new MtpNetworkConnectChangedReceiver(42);
        receiver.start(app);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, true));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, false));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, info(ConnectivityManager.TYPE_ETHERNET, true));
        // Wi-Fi and Ethernet are connected and mobile is not, and the expected mask is 1 | 4, that
        // is 5, with no bit from the disconnected mobile network.
        assertEquals(1 | 4, receiver.getNetState(app));
        receiver.stop(app);
    }

    private static NetworkInfo info(int type, boolean connected) {
        // A connected network gets CONNECTED for both its detailed and its plain state, and any
        // other network gets DISCONNECTED; 0 is passed as the subtype and true as available.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
