/*
 * Checks three paths of the common layer: a Retrofit call built through NetworkManager that ends
 * in RemoteCallback, CLogCatAdapter writing a log file under the app's storage, and
 * PreconferenceRepository handing a server list reply to its callback. Each network test puts what
 * its callback gets into a blocking queue and polls it for at most 10 s, so a callback that never
 * runs fails as null instead of hanging the test.
 */
package com.cydelix.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.ServerListBean;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.logcat.logcatadapter.commonbase.CLogCatConfig;
import com.cydelix.common.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import standin.box.ConferenceBox;

/** The HTTP layer (NetworkManager, RetrofitFactory, RemoteCallback) and the log files. */
@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    private interface Service {
        @POST
        Call<Map> request(@Url String url, @Body Map body);
    }

    /**
     * Success adds the body and failure adds the error text to the queue, so the caller tells them
     * apart by type; the callback is given the body class through setCls.
     */
    private static Object call(Service service, String url) throws InterruptedException {
        final BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        service.request(url, new HashMap<>()).enqueue(new RemoteCallback<Map>() {
            @Override
            public void onSuccess(Call<Map> call, Object body) {
                result.add(body);
            }

            @Override
            public void onError(Call<Map> call, String errorMsg) {
                result.add(errorMsg);
            }
        }.setCls(Map.class));
        // Null after 10 s when neither callback ran.
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void callsReachTheServerThroughRemoteCallback() throws Exception {
        ConferenceBox box = ConferenceBox.start();
        try {
            Service service = NetworkManager.getInstance().initNetwork(box.baseUrl(), RuntimeEnvironment.getApplication())
                    .getRetrofit().create(Service.class);
            Map account = (Map) call(service, box.baseUrl() + "meetservice/rest/account/box/checkBoxAccount");
            // The checkBoxAccount answer comes back as a Map whose numbers are doubles, hence 0.0
            // remaining days.
            assertEquals(0.0, ((Map) account.get("result")).get("remainingDays"));
            // An unknown path ends in onError, whose message starts with the HTTP status.
            assertTrue(((String) call(service, box.baseUrl() + "no/such/api")).startsWith("404"));
        } finally {
            box.stop();
        }
    }

    @Test
    public void logsAreWrittenToFilesInTheAppStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // unInit first so no earlier initialisation carries over into this one.
        CLogCatAdapter.unInit();
        assertTrue(CLogCatAdapter.init(CLogCatAdapter._LOGCAT_MODE_.NON_SERVICE_MODE, app, "Control", false));
        CLogCatAdapter.i("CommonLayerTest", "logged line");
        CLogCatAdapter.unInit();
        String dir = CLogCatConfig.getExternalRootDir() + "Control";
        // The adapter records its log directory under remoteLogPath in shared preferences; the
        // logged line must then be found in Log.log there.
        assertEquals(dir, SharedPreUtils.get(app, "remoteLogPath", ""));
        String log = new String(Files.readAllBytes(new File(dir, "Log.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("logged line"));
    }

    @Test
    public void aServerListReplyWithoutItsListsStillReachesTheCaller() throws Exception {
        MockWebServer server = new MockWebServer();
        // The reply holds only a Result field, none of the server lists.
        server.enqueue(new MockResponse().setBody("{\"Result\":0}"));
        // The base URL property is saved so finally can restore it, or clear it when it was unset,
        // and later tests see the earlier setting.
        String baseUrl = System.getProperty(NetworkConfig.BASE_URL_SETTING);
        System.setProperty(NetworkConfig.BASE_URL_SETTING, server.url("/").toString());
        final BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        try {
            NetworkManager.getInstance().initNetwork(server.url("/").toString(), RuntimeEnvironment.getApplication());
            PreconferenceRepository.getInstance().getRemoteServerList("d", new NetworkCallback<ServerListBean>() {
                @Override
                public void onTaskLoaded(ServerListBean bean) {
                    result.add(bean);
                }

                @Override
                public void onNetWorkFailure(String msg) {
                    result.add(msg);
                }

                @Override
                public void onTaskNotAvailable(String msg) {
                    result.add(msg);
                }
            });
            // The bean must arrive through onTaskLoaded even with its lists absent; either failure
            // callback would put a String in the queue instead.
            assertTrue(result.poll(10, TimeUnit.SECONDS) instanceof ServerListBean);
        } finally {
            if (baseUrl != null) {
                System.setProperty(NetworkConfig.BASE_URL_SETTING, baseUrl);
            } else {
                System.clearProperty(NetworkConfig.BASE_URL_SETTING);
            }
            server.shutdown();
        }
    }
}
