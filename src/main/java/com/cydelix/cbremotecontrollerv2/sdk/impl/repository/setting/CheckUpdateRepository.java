/*
 * Asks the server for version information about one box. getVersion builds a GET URL from the
 * uniform base URL, the serial number and a uuid query value, and sends it through a Retrofit
 * service made from BaseRepository's getRetrofit(). The asynchronous result goes to a
 * NetworkCallback: an error becomes onNetWorkFailure, a non-null body becomes onTaskLoaded, and a
 * null body becomes onTaskNotAvailable. The single instance is created lazily, and destroyInstance
 * drops it so the next getInstance builds a fresh one.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting;

import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
import com.cydelix.common.bean.UpdateInfoResult;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class CheckUpdateRepository extends BaseRepository {

    private static CheckUpdateRepository INSTANCE;

    private CheckUpdateRepository() {

    }

    /**
     * Creates the instance on first use and returns the same object until destroyInstance() clears
     * the field.
     */
    public static CheckUpdateRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CheckUpdateRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    public void getVersion(String serialNumber, String uuid, final NetworkCallback callback) {
        // The values are appended as given. For serialNumber "SN1" and uuid "U1", the URL is the
        // base URL + "rest/rs/boxs/getVersion/SN1?yhy_p=U1".
        String url = NetworkConfig.getUniformBaseUrl() + "rest/rs/boxs/getVersion/" + serialNumber + "?yhy_p=" + uuid;
        sendRequest(url, new RemoteCallback<UpdateInfoResult>() {
            @Override
            public void onError(retrofit2.Call<UpdateInfoResult> call, String e) {
                CLogCatAdapter.i(TAG, e);
                callback.onNetWorkFailure(e);
            }

            @Override
            public void onSuccess(retrofit2.Call<UpdateInfoResult> call, Object object) {
                CLogCatAdapter.i(TAG, String.valueOf(object));
                if (object != null) {
                    callback.onTaskLoaded(object);
                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }
        }.setCls(UpdateInfoResult.class));
    }

    private interface RequestService {
        @GET
        Call<UpdateInfoResult> request(@Url String url);
    }

    /**
     * 创建请求
     *
     * @param url      接口
     * @param callback 结果回调
     */
    public void sendRequest(String url, RemoteCallback callback) {
        // enqueue runs the call asynchronously, so getVersion returns before any callback fires.
        getRetrofit().create(RequestService.class).request(url).enqueue(callback);
    }
}
