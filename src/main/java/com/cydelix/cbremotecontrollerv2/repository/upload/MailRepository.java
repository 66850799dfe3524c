/*
 * Sends a feedback message held in a ReqFeedbackVSec as a JSON POST and reports the reply.
 * sendMail builds the address by appending NetworkConfig.generateToken() to the feedback mail URL.
 * sendRequest posts the request object as the body through a Retrofit proxy of the private
 * RequestService and enqueues it. A reply counts as loaded only when its status equals
 * NetworkConfig.SUCCESS; otherwise its content_type reaches onTaskNotAvailable, and transport
 * errors go to onNetWorkFailure. One static instance is reused until destroyInstance clears it.
 */
package com.cydelix.cbremotecontrollerv2.repository.upload;

import com.cydelix.cbremotecontrollerv2.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.repository.BaseRepository;
import com.cydelix.common.bean.ReqFeedbackVSec;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
* @description 反馈邮件数据仓库。
*/
public class MailRepository extends BaseRepository {

    private static MailRepository INSTANCE;


    public static MailRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MailRepository();
        }
        return INSTANCE;
    }

    private MailRepository() {

    }

    public static void destroyInstance() {
        INSTANCE = null;
    }


    public void sendMail(ReqFeedbackVSec requestFeedback,final NetworkCallback callback) {

        // The token is appended with no separator added, so any "?", "=" or "/" needed before it
        // has to be part of the URL that getFeedbackMAILUrl returns.
        sendRequest(NetworkConfig.getFeedbackMAILUrl() + NetworkConfig.generateToken(),
                requestFeedback, new RemoteCallback<BaseBean<String>>() {
                    @Override
                    public void onSuccess(Call<BaseBean<String>> call, Object result) {
                        CLogCatAdapter.i(MailRepository.this.TAG, String.valueOf(result));
                        if (result != null) {
                            BaseBean resultBean = (BaseBean) result;
                            if (resultBean.getStatus() == NetworkConfig.SUCCESS) {
                                // The whole BaseBean is passed on here, not only its result as in
                                // LogUploadRepository, so the receiver unwraps it.
                                callback.onTaskLoaded(result);
                            } else {
                                // A reply with any status other than SUCCESS is treated as not
                                // available, and its content_type serves as the message.
                                callback.onTaskNotAvailable(resultBean.getContent_type());
                            }

                        } else {
                            callback.onTaskNotAvailable("请求失败！");
                        }
                    }

                    @Override
                    public void onError(Call<BaseBean<String>> call, String errorMsg) {
                        CLogCatAdapter.i(MailRepository.this.TAG, errorMsg);
                        callback.onNetWorkFailure(errorMsg);
                    }
                }.setCls(BaseBean.class));
    }


    public void sendRequest(String url, ReqFeedbackVSec requestFeedback,RemoteCallback callback) {
        // The call runs asynchronously, and its outcome arrives at the RemoteCallback created in
        // sendMail.
        getRetrofit().create(RequestService.class).request(url,requestFeedback).enqueue(callback);
    }


    private interface RequestService {
        /**
         * Declares the body as UTF-8 JSON; turning ReqFeedbackVSec into that JSON is done by the
         * converter of the Retrofit instance from getRetrofit.
         */
        @Headers(value = {
                "Content-Type: application/json; charset=utf-8"})
        @POST
        Call<BaseBean<String>> request(@Url String url, @Body ReqFeedbackVSec requestFeedback);
    }
}
