/*
 * Checks a box's account over HTTP through a lazily created singleton repository. checkBoxAccount
 * puts the box ID into a map that Retrofit posts as the JSON body to the meet service
 * checkBoxAccount path. It then maps the reply onto NetworkCallback: a success status goes to
 * onTaskLoaded with the whole BaseBean, and another status or an empty body goes to
 * onTaskNotAvailable with a message. A transport error goes to onNetWorkFailure.
 */
package com.cydelix.cbremotecontrollerv2.repository.checkbox;

import com.cydelix.cbremotecontrollerv2.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.repository.BaseRepository;
import com.cydelix.cbremotecontrollerv2.repository.checkbox.bean.BoxAccount;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class CheckBoxAccountRepository extends BaseRepository {
    private static CheckBoxAccountRepository INSTANCE = null;

    private CheckBoxAccountRepository() {

    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     *
     * @return the {@link com.cydelix.cbremotecontrollerv2.repository.checkbox.CheckBoxAccountRepository} instance
     */
    public static CheckBoxAccountRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CheckBoxAccountRepository();
        }
        return INSTANCE;
    }

    /**
     * After this call, the next getInstance call builds a new repository.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    public void checkBoxAccount(String boxID, final NetworkCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Sent as the single key boxId in the JSON request body.
        params.put("boxId", boxID);
        sendRequest(NetworkConfig.getMeetserviceBaseUrl() + "/rest/account/box/checkBoxAccount",
                params, new RemoteCallback<BaseBean<BoxAccount>>() {
                    @Override
                    public void onSuccess(Call<BaseBean<BoxAccount>> call, Object data) {
                        CLogCatAdapter.i(TAG, String.valueOf(data));
                        if (data != null) {
                            BaseBean<BoxAccount> baseBean =
                                    (BaseBean<BoxAccount>) data;
                            // A non-success status without a result gets a generic message.
                            if (baseBean.getStatus() == NetworkConfig.SUCCESS) {
                                callback.onTaskLoaded(data);
                            } else {
                                // The server's errorMessage is forwarded so the presenter can show
                                // it directly; without a result, a fixed fallback string is used.
                                callback.onTaskNotAvailable(baseBean.getResult() != null
                                        ? baseBean.getResult().getErrorMessage() : "请求失败！");
                            }
                        } else {
                            // A null body is reported as unavailable, not as a network failure.
                            callback.onTaskNotAvailable("请求失败！");
                        }
                    }

                    @Override
                    public void onError(Call<BaseBean<BoxAccount>> call, String error) {
                        CLogCatAdapter.i(TAG, error);
                        // Transport errors reach onNetWorkFailure with the error string supplied
                        // by RemoteCallback.
                        callback.onNetWorkFailure(error);
                    }
                }.setCls(BaseBean.class));
    }

    public void sendRequest(String url, Map params, RemoteCallback callback) {
        // A service proxy is created for every request, and enqueue runs the call in the
        // background before delivering the result to the callback.
        RequestService requestService = getRetrofit().create(RequestService.class);
        Call<BaseBean<BoxAccount>> call = requestService.request(url, params);
        call.enqueue(callback);
    }

    private interface RequestService {
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST
        Call<BaseBean<BoxAccount>> request(@Url String url, @Body Map params);
    }
}
