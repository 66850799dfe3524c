/*
 * Sends the pre-conference POST requests through the shared Retrofit client. It is kept as a
 * lazily created singleton that destroyInstance can drop. Each send method builds a Retrofit
 * service proxy from a private interface and posts the given map as a JSON body to the given URL.
 * It then enqueues the call, so the response arrives asynchronously on the callback. The two
 * methods differ only in the result type the body is parsed into: BoxBindInfoResult or
 * ServerListBean.
 */
package com.cydelix.cbremotecontrollerv2.repository.preconference;

import com.cydelix.cbremotecontrollerv2.repository.BaseRepository;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.ServerListBean;
import com.cydelix.common.network.RemoteCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PreconferenceRepository extends BaseRepository {

    private static PreconferenceRepository INSTANCE = null;

    private PreconferenceRepository() {
        super();
    }

    public static PreconferenceRepository getInstance() {
        // Created on the first call. After destroyInstance, the next call builds a new instance
        // that reads the Retrofit clients from NetworkManager again.
        if (INSTANCE == null) {
            INSTANCE = new PreconferenceRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }


    public void sendRequest(String url, Map map, RemoteCallback callback) {
        // A new service proxy is created on every call. The request runs asynchronously, and the
        // callback receives either the parsed BoxBindInfoResult or the failure.
        getRetrofit().create(RequestService.class).request(url, map).enqueue(callback);
    }
    public void sendServerListRequest(String url, Map map, RemoteCallback callback) {
        // Same flow as sendRequest, but the response body is parsed as a ServerListBean.
        getRetrofit().create(RequestServerListService.class).request(url, map).enqueue(callback);
    }

    private interface RequestService {
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST
        Call<BoxBindInfoResult> request(@Url String url, @Body Map map);
    }
    private interface RequestServerListService {
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST
        Call<ServerListBean> request(@Url String url, @Body Map map);
    }

}
