/*
 * Binds and unbinds a box for a client by posting a JSON map to the server. unBindBox and
 * checkBindBox build the same map of box id, client id, check flag, timestamp and token, but post
 * it to different URLs: check 0 goes to the unbind URL and check 1 to the bind URL. Both go
 * through sendRequest and a Retrofit POST service from BaseRepository. A reply counts as loaded
 * only when it is non-null and its code equals NetworkConfig.SUCCESS. Otherwise the server's
 * message, or a fixed message for a null reply, goes to onTaskNotAvailable. The singleton is
 * lazily built and cleared by destroyInstance.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting;

import com.google.gson.Gson;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean.BoxBindInfoResult;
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

public class SettingRepository extends BaseRepository {

    private static SettingRepository INSTANCE;

    private SettingRepository() {

    }

    public static SettingRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SettingRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * The caller supplies currentTimeMillis, and both the token and the timestamp field are
     * derived from that one value.
     */
    public void unBindBox(String serialNumber, String uuid, long currentTimeMillis, final NetworkCallback callback) {
        // The token is computed from the decimal string of the timestamp, so for 1000 the input is
        // "1000". The token and the timestamp sent must come from the same value.
        String token = StringUtils.getToken(currentTimeMillis + "");
        Gson gson = new Gson();
        Map<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("boxId", serialNumber);
        stringStringHashMap.put("clientId", uuid);
        // A check of 0 marks this request as an unbind. checkBindBox sends 1 to the bind URL.
        stringStringHashMap.put("check", 0);
        stringStringHashMap.put("timestamp", currentTimeMillis);
        stringStringHashMap.put("token", token);
        sendRequest(NetworkConfig.getUnBindUrl(), stringStringHashMap, new RemoteCallback<BoxBindInfoResult>() {
            @Override
            public void onError(retrofit2.Call<BoxBindInfoResult> call, String e) {
                // Errors are logged and passed to the callback as network failures.
                CLogCatAdapter.i(TAG, e);
                callback.onNetWorkFailure(e);
            }

            @Override
            public void onSuccess(retrofit2.Call<BoxBindInfoResult> call, Object object) {
                CLogCatAdapter.i(TAG, String.valueOf(object));
                if (object != null) {
                    BoxBindInfoResult r1 = (BoxBindInfoResult) object;
                    // A non-null reply is still rejected unless its code matches
                    // NetworkConfig.SUCCESS. The server's msg is then passed on as the reason.
                    if (r1.getCode() == NetworkConfig.SUCCESS) {
                        callback.onTaskLoaded(object);
                    } else {
                        callback.onTaskNotAvailable(r1.getMsg());
                    }
                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }
        }.setCls(BoxBindInfoResult.class));
    }

    /**
     * This mirrors unBindBox, except that check is 1 and the URL comes from
     * NetworkConfig.getBindUrl().
     */
    public void checkBindBox(String serialNumber, String uuid, long currentTimeMillis, final NetworkCallback callback) {
        String token = StringUtils.getToken(currentTimeMillis + "");
        Gson gson = new Gson();
        Map<String, Object> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("boxId", serialNumber);
        stringStringHashMap.put("clientId", uuid);
        stringStringHashMap.put("check", 1);
        stringStringHashMap.put("timestamp", currentTimeMillis);
        stringStringHashMap.put("token", token);
        sendRequest(NetworkConfig.getBindUrl(), stringStringHashMap, new RemoteCallback<BoxBindInfoResult>() {
            @Override
            public void onError(retrofit2.Call<BoxBindInfoResult> call, String e) {
                CLogCatAdapter.i(TAG, e);
                callback.onNetWorkFailure(e);
            }

            @Override
            public void onSuccess(retrofit2.Call<BoxBindInfoResult> call, Object object) {
                CLogCatAdapter.i(TAG, String.valueOf(object));
                if (object != null) {
                    BoxBindInfoResult r1 = (BoxBindInfoResult) object;
                    // On success, the whole BoxBindInfoResult goes to onTaskLoaded. Otherwise only
                    // its msg is passed on.
                    if (r1.getCode() == NetworkConfig.SUCCESS) {
                        callback.onTaskLoaded(object);
                    } else {
                        callback.onTaskNotAvailable(r1.getMsg());
                    }
                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }
        }.setCls(BoxBindInfoResult.class));
    }

    private interface RequestService {
        // 绑定、重置盒子
        @Headers({"Content-Type: application/json",
                "Accept: application/json"})
        @POST()
        Call<BoxBindInfoResult> request(@Url String url, @Body Map stringStringHashMap);
    }

    /**
     * 创建请求
     *
     * @param url      接口
     * @param callback 结果回调
     */
    public void sendRequest(String url, Map params, RemoteCallback callback) {
        // Each call creates the service from getRetrofit() and enqueues the request
        // asynchronously.
        getRetrofit().create(RequestService.class).request(url, params).enqueue(callback);
    }
}
