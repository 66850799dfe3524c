/*
 * Posts box binding requests and a server-list request over Retrofit, reporting each outcome to a
 * caller's NetworkCallback. bindBox, unBindBox and checkBindBox build the same five-field JSON
 * map, differing only in the check flag and the URL, and send it through sendRequest.
 * getRemoteServerList goes through sendServerListRequest with an empty body. Each sender builds
 * its service interface from the inherited Retrofit instance and enqueues the call, so results
 * arrive asynchronously in the anonymous RemoteCallback; one shared instance lives in a static
 * field from getInstance until destroyInstance.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference;

import com.google.gson.Gson;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.ServerListBean;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;
import com.cydelix.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PreconferenceRepository extends BaseRepository {
    private static PreconferenceRepository INSTANCE = null;

    private PreconferenceRepository() {
    }

    /**
     * Lazily creates the instance on first call and returns the same object until destroyInstance
     * clears it.
     */
    public static PreconferenceRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PreconferenceRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * 绑定盒子  check：0
     */
    public void bindBox(String boxId, String clientId, long timestamp, final NetworkCallback callback){

        // The token is derived from the timestamp's decimal text, for example 12345 is passed as
        // "12345", and both the timestamp and this token are sent together in the body.
        String token = StringUtils.getToken(timestamp + "");
        Gson gson = new Gson();

        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("boxId", boxId);
        bindParams.put("clientId", clientId);
        // check 0 on the bind URL asks for an actual bind, in contrast with checkBindBox, which
        // posts the same map to the same URL with check 1.
        bindParams.put("check", 0);
        bindParams.put("timestamp", timestamp);
        bindParams.put("token", token);

        String url = NetworkConfig.getBindUrl();
        sendRequest(url, bindParams, new RemoteCallback<BoxBindInfoResult>() {
                    @Override
                    public void onSuccess(Call<BoxBindInfoResult> call, Object response) {
                        CLogCatAdapter.i(TAG, String.valueOf(response));
                        if (response != null){
                            BoxBindInfoResult result = (BoxBindInfoResult) response;
                            // Success is judged by the result's code field against
                            // NetworkConfig.SUCCESS. A non-null reply with another code forwards
                            // the server's msg, a null reply yields a fixed failure text, and
                            // transport errors go to onNetWorkFailure.
                            if (result.getCode() == NetworkConfig.SUCCESS){
                                callback.onTaskLoaded(response);
                            }else {
                                callback.onTaskNotAvailable(result.getMsg());
                            }
                        }else {
                            callback.onTaskNotAvailable("请求失败！");
                        }
                    }

                    @Override
                    public void onError(Call<BoxBindInfoResult> call, String errorMsg) {
                        CLogCatAdapter.i(TAG, errorMsg);
                        callback.onNetWorkFailure(errorMsg);
                    }
                }.setCls(BoxBindInfoResult.class));
    }

    /**
     * 解除绑定盒子   check：0
     */
    public void unBindBox(String boxId, String clientId, long timestamp, final NetworkCallback callback){

        String token = StringUtils.getToken(timestamp + "");
        Gson gson = new Gson();

        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("boxId", boxId);
        bindParams.put("clientId", clientId);
        bindParams.put("check", 0);
        bindParams.put("timestamp", timestamp);
        bindParams.put("token", token);

        // The body is the same as in bindBox, including check 0; only the endpoint from
        // getUnBindUrl selects the unbinding.
        String url = NetworkConfig.getUnBindUrl();
        sendRequest(url, bindParams, new RemoteCallback<BoxBindInfoResult>() {
            @Override
            public void onSuccess(Call<BoxBindInfoResult> call, Object response) {
                CLogCatAdapter.i(TAG, String.valueOf(response));
                if (response != null){
                    BoxBindInfoResult result = (BoxBindInfoResult) response;
                    if (result.getCode() == NetworkConfig.SUCCESS){
                        callback.onTaskLoaded(response);
                    }else {
                        callback.onTaskNotAvailable(result.getMsg());
                    }
                }else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<BoxBindInfoResult> call, String errorMsg) {
                CLogCatAdapter.i(TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(BoxBindInfoResult.class));
    }

    /**
     * 检查当前盒子的绑定关系 check：1
     */
    public void checkBindBox(String boxId, String clientId, long timestamp, final NetworkCallback callback){

        String token = StringUtils.getToken(timestamp + "");
        Gson gson = new Gson();

        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("boxId", boxId);
        bindParams.put("clientId", clientId);
        // check 1 is the only field that sets this request apart from bindBox, since both post to
        // getBindUrl.
        bindParams.put("check", 1);
        bindParams.put("timestamp", timestamp);
        bindParams.put("token", token);

        String url = NetworkConfig.getBindUrl();
        sendRequest(url, bindParams, new RemoteCallback<BoxBindInfoResult>() {
            @Override
            public void onSuccess(Call<BoxBindInfoResult> call, Object response) {
                CLogCatAdapter.i(TAG, String.valueOf(response));
                if (response != null){
                    BoxBindInfoResult result = (BoxBindInfoResult) response;
                    if (result.getCode() == NetworkConfig.SUCCESS){
                        callback.onTaskLoaded(response);
                    }else {
                        callback.onTaskNotAvailable(result.getMsg());
                    }
                }else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<BoxBindInfoResult> call, String errorMsg) {
                CLogCatAdapter.i(TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(BoxBindInfoResult.class));
    }

    /**
     * 获取服务器列表
     */
    public void getRemoteServerList(String yhyParam, final NetworkCallback networkCallback){
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        // yhyParam is joined to the query string as given, with no encoding here, so the caller
        // must pass text that is already valid in a URL; the posted body is the empty map.
        String url = NetworkConfig.getUniformBaseUrl() + "rest/api/box/getServerList?yhy_p=" + yhyParam;
        sendServerListRequest(url, params, new RemoteCallback<ServerListBean>() {
                    @Override
                    public void onSuccess(Call<ServerListBean> call, Object response) {
                        CLogCatAdapter.i(TAG, String.valueOf(response));
                        if (response != null){
                            ServerListBean result = (ServerListBean) response;
                            // This reply type reports success through its result field, and any
                            // non-success result gets the same fixed failure text as a null reply
                            // rather than a server message.
                            if (result.getResult() == NetworkConfig.SUCCESS){
                                networkCallback.onTaskLoaded(response);
                            }else {
                                networkCallback.onTaskNotAvailable("请求失败！");
                            }
                        }else {
                            networkCallback.onTaskNotAvailable("请求失败！");
                        }
                    }

                    @Override
                    public void onError(Call<ServerListBean> call, String errorMsg) {
                        CLogCatAdapter.i(TAG, errorMsg);
                        networkCallback.onNetWorkFailure(errorMsg);
                    }
                }.setCls(ServerListBean.class));
    }

    /**
     * The raw Map body is written by the converter of the inherited Retrofit instance, and the
     * call is only enqueued, so this method returns before any reply arrives.
     */
    public void sendRequest(String url, Map params, RemoteCallback remoteCallback) {
        getRetrofit()
                .create(RequestService.class)
                .request(url, params)
                .enqueue(remoteCallback);
    }

    public void sendServerListRequest(String url, Map params, RemoteCallback remoteCallback) {
        getRetrofit()
                .create(RequestServerListService.class)
                .request(url, params)
                .enqueue(remoteCallback);
    }

    private interface RequestService {
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST()
        Call<BoxBindInfoResult> request(@Url String url, @Body Map params);
    }

    private interface RequestServerListService {
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST()
        Call<ServerListBean> request(@Url String url, @Body Map params);
    }
}
