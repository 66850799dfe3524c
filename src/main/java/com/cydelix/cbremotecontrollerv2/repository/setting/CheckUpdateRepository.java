/*
 * Asks the server for version information about one box and hands the parsed UpdateInfoResult to a
 * NetworkCallback. getVersion builds a GET address from the box id and yhy_p. sendRequest passes
 * that address to a Retrofit proxy of the private RequestService and enqueues the call. The
 * anonymous RemoteCallback then turns the asynchronous outcome into onTaskLoaded,
 * onTaskNotAvailable or onNetWorkFailure. One shared instance lives in a static field until
 * destroyInstance clears it.
 */
package com.cydelix.cbremotecontrollerv2.repository.setting;

import com.cydelix.cbremotecontrollerv2.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.repository.BaseRepository;
import com.cydelix.common.bean.UpdateInfoResult;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * @description 检查仓库层获取版本数据。
 */
public class CheckUpdateRepository extends BaseRepository {

    /**
     * Created lazily by getInstance; after destroyInstance the next getInstance call builds a
     * fresh object.
     */
    private static CheckUpdateRepository INSTANCE;

    private CheckUpdateRepository() {
    }

    public static CheckUpdateRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CheckUpdateRepository();
        }
        return INSTANCE;
    }


    public static void destroyInstance() {
        INSTANCE = null;
    }

    // 获取版本
    public void getVersion(String boxId, String yhy_p, final NetworkCallback callback) {
        // The values are joined without URL encoding, so boxId "B1" and yhy_p "x" give an address
        // ending in "rest/rs/boxs/getVersion/B1?yhy_p=x".
        String url = NetworkConfig.getUniformBaseUrl() + "rest/rs/boxs/getVersion/" + boxId + "?yhy_p=" + yhy_p;
        sendRequest(url, new RemoteCallback<UpdateInfoResult>() {

            @Override
            public void onSuccess(Call<UpdateInfoResult> call, Object result) {
                // The callback is told on success or a null body; onError below logs and tells it
                // when the request fails.
                CLogCatAdapter.i(CheckUpdateRepository.this.TAG, String.valueOf(result));
                if (result != null) {
                    callback.onTaskLoaded(result);
                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<UpdateInfoResult> call, String errorMsg) {
                CLogCatAdapter.i(CheckUpdateRepository.this.TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(UpdateInfoResult.class));
    }
    //发送数据请求
    public void sendRequest(String url, RemoteCallback callback) {
        // enqueue sends the call asynchronously, so getVersion returns before onSuccess or onError
        // runs.
        getRetrofit().create(RequestService.class).request(url).enqueue(callback);
    }

    private interface RequestService {

        @GET
        Call<UpdateInfoResult> request(@Url String fileUrl);
    }
}
