/*
 * Sends conference requests over Retrofit and turns each reply into one of three outcomes on a
 * caller-supplied NetworkCallback. stopConference and getConferenceStatus build the target URL.
 * They then hand a request body and an anonymous RemoteCallback to sendRequest or
 * sendStatusRequest, which create the private RequestService from the inherited Retrofit instance
 * and enqueue the call. A single shared instance is kept in a static field, created by the first
 * getInstance call and dropped by destroyInstance.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.conferenceerror;

import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
import com.cydelix.cbremotecontrollerv2.sdk.ConferenceErrorResult;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.conferenceerror.entity.ConferenceStatusResult;
import com.cydelix.common.bean.ConferenceError;
import com.cydelix.common.bean.ConferenceStatus;
import com.cydelix.common.bean.ConferenceStatusResp;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class ConferenceErrorRepository extends BaseRepository {
    /**
     * Shared instance; it is null until the first getInstance call and again after
     * destroyInstance, so the next getInstance then builds a fresh one.
     */
    private static ConferenceErrorRepository INSTANCE = null;

    private ConferenceErrorRepository() {
    }

    public static ConferenceErrorRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ConferenceErrorRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    public void stopConference(ConferenceError conferenceError, final NetworkCallback callback) {
        String url = NetworkConfig.getStopConferenceUrl();

        // A non-null reply whose status equals NetworkConfig.SUCCESS goes to onTaskLoaded as the
        // raw response object. Any other status passes the server's msg to onTaskNotAvailable, a
        // null reply gives a fixed failure text, and a transport error goes to onNetWorkFailure
        // instead.
        sendRequest(url, conferenceError, new RemoteCallback<ConferenceErrorResult>(){
            @Override
            public void onSuccess(Call<ConferenceErrorResult> call, Object response) {
                CLogCatAdapter.i(TAG, String.valueOf(response));
                if (response != null){
                      ConferenceErrorResult result = (ConferenceErrorResult) response;
                      if (result.getStatus() == NetworkConfig.SUCCESS){
                          callback.onTaskLoaded(response);
                      }else {
                          callback.onTaskNotAvailable(result.getMsg());
                      }
                }else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<ConferenceErrorResult> call, String errorMsg) {
                CLogCatAdapter.i(TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(ConferenceErrorResult.class));
    }

    public void getConferenceStatus(ConferenceStatusResp statusResp, final NetworkCallback callback){
        // The endpoint is the base URL from getBaseUrlByEnv(2) with the status path appended; the
        // path has no leading slash, so the joined URL is only well formed if that base ends with
        // one.
        String url = NetworkConfig.getBaseUrlByEnv(2) + "rest/conference/conference/getConfStatus";

        sendStatusRequest(url, statusResp, new RemoteCallback<ConferenceStatusResult<ConferenceStatus>>(){
            @Override
            public void onSuccess(Call<ConferenceStatusResult<ConferenceStatus>> call, Object response) {
                CLogCatAdapter.i(TAG, String.valueOf(response));
                if (response != null){
                    ConferenceStatusResult result = (ConferenceStatusResult) response;
                    if (result.getStatus() == NetworkConfig.SUCCESS){
                        callback.onTaskLoaded(response);
                    }else {
                        callback.onTaskNotAvailable(result.getMsg());
                    }
                }else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<ConferenceStatusResult<ConferenceStatus>> call, String errorMsg) {
                CLogCatAdapter.i(TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(ConferenceErrorResult.class));
    }

    /**
     * Java picks the RequestService overload by the static type of the body, so a ConferenceError
     * here reaches the ConferenceErrorResult signature; the service proxy is created anew from
     * getRetrofit on each call.
     */
    public void sendRequest(String url, ConferenceError conferenceError, RemoteCallback remoteCallback) {
        getRetrofit()
                .create(ConferenceErrorRepository.RequestService.class)
                .request(url, conferenceError)
                .enqueue(remoteCallback);
    }

    public void sendStatusRequest(String url, ConferenceStatusResp conferenceStatusResp, RemoteCallback remoteCallback) {
        getRetrofit()
                .create(ConferenceErrorRepository.RequestService.class)
                .request(url, conferenceStatusResp)
                .enqueue(remoteCallback);
    }

    private interface RequestService {
        @POST
        Call<ConferenceErrorResult> request(@Url String url, @Body ConferenceError conferenceError);

        @POST
        Call<ConferenceStatusResult<ConferenceStatus>> request(@Url String url, @Body ConferenceStatusResp conferenceStatusResp);
    }
}
