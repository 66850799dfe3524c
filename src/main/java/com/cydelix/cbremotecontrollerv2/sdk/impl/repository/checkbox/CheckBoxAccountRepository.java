/*
 * Checks a box's account by POSTing its box id as a JSON body to the meeting service, then maps
 * the reply onto NetworkCallback. A success status passes the whole BaseBean to onTaskLoaded. Any
 * other status, or a null body, goes to onTaskNotAvailable, and transport errors go to
 * onNetWorkFailure. Each check also starts the "control_duration" timer that VisitorPresenter
 * stops after a successful check. One lazily created instance is shared until destroyInstance
 * drops it.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox.bean.BoxAccount;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.BNUtils;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;
import com.cydelix.common.utils.ContextHolder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 盒子账户相关的网络请求
 */
public class CheckBoxAccountRepository extends BaseRepository {

    private CheckBoxAccountRepository() {

    }

    private static CheckBoxAccountRepository INSTANCE;

    /**
     * Builds the instance on the first call; after destroyInstance the next call builds a fresh
     * one.
     */
    public static CheckBoxAccountRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CheckBoxAccountRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }


    public void checkBoxAccount(String boxId, final NetworkCallback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("boxId", boxId);

        // The timer starts before the request is sent, so the duration the presenter records
        // includes the network round trip.
        BNUtils.trackTimerStart("control_duration");
        CLogCatAdapter.i(TAG, "enterConference-> control_duration -> start time：");
        sendRequest(NetworkConfig.getMeetserviceBaseUrl() + "/rest/account/box/checkBoxAccount", data, new RemoteCallback<BaseBean<BoxAccount>>() {
            @Override
            public void onSuccess(Call<BaseBean<BoxAccount>> call, Object response) {
                CLogCatAdapter.i(TAG, String.valueOf(response));
                if (response != null) {

                    BaseBean<BoxAccount> baseBean = (BaseBean<BoxAccount>) response;
                    if (baseBean.getStatus() == NetworkConfig.SUCCESS) {
                        callback.onTaskLoaded(response);

                    } else {

                        BoxAccount boxAccount = baseBean.getResult();
                        // Exactly zero remaining days gets the owed-fee message. Other failures
                        // send an empty string, which the presenter shows as code 3004.
                        if (boxAccount != null && boxAccount.getRemainingDays() == 0) {
                            callback.onTaskNotAvailable(ContextHolder.getContext().getString(R.string.box_owe_a_free));
                        } else {
                            callback.onTaskNotAvailable("");
                        }
                    }
                } else {
                    callback.onTaskNotAvailable("");
                }
            }

            @Override
            public void onError(Call<BaseBean<BoxAccount>> call, String errorMsg) {
                CLogCatAdapter.i(TAG, errorMsg);
                // Transport errors pass the raw error text on, and the presenter replaces it with
                // code 3002.
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(BaseBean.class));
    }

    private interface RequestService {
        @POST
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseBean<BoxAccount>> request(@Url String url, @Body Map params);
    }

    /**
     * A service proxy is created on every call, and enqueue delivers the result to the callback
     * asynchronously.
     */
    public void sendRequest(String url, Map param, RemoteCallback callback) {
        ((CheckBoxAccountRepository.RequestService) (getRetrofit().create(CheckBoxAccountRepository.RequestService.class))).request(url, param).enqueue(callback);
    }

}
