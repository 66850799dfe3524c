/*
 * Talks to the server about a box and a client through two calls. checkBindBox and unBindBox each
 * POST a map holding boxId, clientId, a check flag, the timestamp and a token derived from that
 * timestamp; the first goes to the bind URL and the second to the unbind URL. sendRequest sends
 * the map as the body through a Retrofit proxy of the private RequestService and enqueues it. Both
 * response handlers accept a reply only when its code equals NetworkConfig.SUCCESS, so callers see
 * loaded, not-available with the server's message, or network failure. A single static instance is
 * reused until destroyInstance clears it.
 */
package com.cydelix.cbremotecontrollerv2.repository.setting;

import com.google.gson.Gson;
import com.cydelix.cbremotecontrollerv2.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.repository.BaseRepository;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;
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

/**
 * @description 双流盒子绑定设置的数据仓库。
 */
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

    // 解绑双流盒子
    public void unBindBox(String boxId, String clientId, long timestamp,final NetworkCallback callback) {
        // The token is computed from the decimal text of timestamp; for 12345 that is "12345". The
        // same timestamp value is also put in the body below.
        String token = StringUtils.getToken("" + timestamp);
        new Gson();
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("boxId", boxId);
        queryMap.put("clientId", clientId);
        // check is 0 here and 1 in checkBindBox; apart from this flag and the target URL, the two
        // requests are built the same way.
        queryMap.put("check", 0);
        queryMap.put("timestamp", timestamp);
        queryMap.put("token", token);

        sendRequest(NetworkConfig.getUnBindUrl(), queryMap, new RemoteCallback<BoxBindInfoResult>() {

            @Override
            public void onSuccess(Call<BoxBindInfoResult> call, Object result) {
                CLogCatAdapter.i(SettingRepository.this.TAG, String.valueOf(result));
                if (result != null) {
                    // The cast matches the BoxBindInfoResult type given both to setCls and to the
                    // RequestService return type.
                    BoxBindInfoResult bindHttpResult = (BoxBindInfoResult) result;
                    // A non-null reply can still be a refusal: any code other than
                    // NetworkConfig.SUCCESS sends the server's msg to onTaskNotAvailable instead
                    // of onTaskLoaded.
                    if (bindHttpResult.getCode() == NetworkConfig.SUCCESS) {
                        callback.onTaskLoaded(result);
                    } else {
                        callback.onTaskNotAvailable(bindHttpResult.getMsg());
                    }

                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<BoxBindInfoResult> call, String errorMsg) {
                // Network errors are logged and reported to the callback.
                CLogCatAdapter.i(SettingRepository.this.TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(BoxBindInfoResult.class));
    }

    // 查询是否绑定双流盒子
    public void checkBindBox(String boxId, String clientId, long timestamp,final NetworkCallback callback) {
        String token = StringUtils.getToken("" + timestamp);
        new Gson();
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("boxId", boxId);
        queryMap.put("clientId", clientId);
        // check is set to 1 to mark this request as the query variant, sent to the bind URL.
        queryMap.put("check", 1);
        queryMap.put("timestamp", timestamp);
        queryMap.put("token", token);

        sendRequest(NetworkConfig.getBindUrl(), queryMap, new RemoteCallback<BoxBindInfoResult>() {

            @Override
            public void onSuccess(Call<BoxBindInfoResult> call, Object result) {
                CLogCatAdapter.i(SettingRepository.this.TAG, String.valueOf(result));
                if (result != null) {
                    BoxBindInfoResult bindHttpResult = (BoxBindInfoResult) result;
                    if (bindHttpResult.getCode() == NetworkConfig.SUCCESS) {
                        callback.onTaskLoaded(result);
                    } else {
                        callback.onTaskNotAvailable(bindHttpResult.getMsg());
                    }

                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<BoxBindInfoResult> call, String errorMsg) {
                CLogCatAdapter.i(SettingRepository.this.TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(BoxBindInfoResult.class));
    }
    //发送数据请求
    public void sendRequest(String url,Map queryMap, RemoteCallback callback) {
        // The map becomes the request body, and its keys and values are serialized by whatever
        // converter the Retrofit instance from getRetrofit carries.
        getRetrofit().create(RequestService.class).request(url,queryMap).enqueue(callback);
    }

    private interface RequestService {

        /**
         * These headers mark both the sent body and the expected reply as JSON on every call made
         * through this method.
         */
        @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
        @POST
        Call<BoxBindInfoResult> request(@Url String url, @Body Map params);
    }
}
