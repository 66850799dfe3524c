/*
 * Fetches a file, such as an installation package, from a full URL and hands the raw ResponseBody
 * to a NetworkCallback. downloadAPK wraps the callback in a RemoteCallback typed on ResponseBody.
 * sendRequest then issues a GET through a Retrofit proxy of the private RequestService and
 * enqueues it. A non-null result goes to onTaskLoaded, a null one to onTaskNotAvailable, and
 * errors go to onNetWorkFailure. The instance is a lazily created static one that destroyInstance
 * discards.
 */
package com.cydelix.cbremotecontrollerv2.repository.setting;

import com.cydelix.cbremotecontrollerv2.repository.BaseRepository;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * @description 下载安装包的数据仓库。
 */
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

    // 下载安装包
    public void downloadAPK(String url, final NetworkCallback callback) {
        Map queryMap = new HashMap();
        sendRequest(url, queryMap,new RemoteCallback<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, Object result) {
                CLogCatAdapter.i(DownloadRepository.this.TAG, String.valueOf(result));
                if (result != null) {
                    // The body reaches the callback unread, so reading it and closing it, as
                    // OkHttp requires, is left to the receiver.
                    callback.onTaskLoaded(result);
                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, String errorMsg) {
                // Failures are logged and reported to the callback.
                CLogCatAdapter.i(DownloadRepository.this.TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(ResponseBody.class));
    }

    //发送数据请求
    public void sendRequest(String url,Map queryMap, RemoteCallback callback) {
        // The whole address comes from the url argument through @Url, so the caller must pass a
        // complete URL rather than a path.
        getRetrofit().create(RequestService.class).request(url).enqueue(callback);
    }

    private interface RequestService {
        @GET
        Call<ResponseBody> request(@Url String fileUrl);
    }
}
