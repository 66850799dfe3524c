/*
 * Fetches a file, such as an APK, from a full URL as a raw response body and passes it to a
 * NetworkCallback. downloadAPK routes through sendRequest, which creates a Retrofit GET service
 * from BaseRepository and enqueues the call. Errors, non-null bodies and null bodies go to
 * onNetWorkFailure, onTaskLoaded and onTaskNotAvailable respectively. The singleton is lazily
 * built and cleared by destroyInstance.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class DownloadRepository extends BaseRepository {

    private static DownloadRepository INSTANCE;

    private DownloadRepository() {

    }

    public static DownloadRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    public void downloadAPK(String url, final NetworkCallback callback) {
        // An empty map fills the params argument. sendRequest passes only the URL on to the
        // service.
        sendRequest(url, new HashMap<String, Object>(), new RemoteCallback<ResponseBody>() {
            @Override
            public void onError(retrofit2.Call<ResponseBody> call, String e) {
                CLogCatAdapter.i(TAG, e);
                callback.onNetWorkFailure(e);
            }

            @Override
            public void onSuccess(retrofit2.Call<ResponseBody> call, Object object) {
                CLogCatAdapter.i(TAG, String.valueOf(object));
                if (object != null) {
                    // The loaded object is the OkHttp ResponseBody itself, so the receiver must
                    // read it and close it.
                    callback.onTaskLoaded(object);
                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }
        }.setCls(ResponseBody.class));
    }

    private interface RequestService {
        /**
         * Declaring ResponseBody as the return type hands back the raw response bytes without
         * converting them to a bean.
         */
        @GET
        Call<ResponseBody> request(@Url String url);
    }

    /**
     * 创建请求
     *
     * @param url      接口
     * @param callback 结果回调
     */
    public void sendRequest(String url, Map params, RemoteCallback callback) {
        // The call is queued asynchronously, and the result reaches the RemoteCallback later.
        getRetrofit().create(RequestService.class).request(url).enqueue(callback);
    }
}
