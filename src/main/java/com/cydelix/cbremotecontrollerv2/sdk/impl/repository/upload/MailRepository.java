/*
 * Sends a feedback request object to the feedback mail URL as JSON. sendMail appends a freshly
 * generated token to the URL, posts the ReqFeedbackVSec body through a Retrofit service from
 * BaseRepository and maps the BaseBean reply to a NetworkCallback. A SUCCESS status passes the
 * whole reply to onTaskLoaded, any other status passes content_type to onTaskNotAvailable, and a
 * null reply passes a fixed message. The singleton is lazily built and cleared by destroyInstance.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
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
 * 发送邮件
 */
public class MailRepository extends BaseRepository {

    private static MailRepository INSTANCE;

    private MailRepository() {

    }

    public static MailRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MailRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    public void sendMail(ReqFeedbackVSec reqFeedbackVSec, final NetworkCallback callback) {
        // The token is generated on every send and appended directly to the feedback URL string,
        // with no separator added here.
        sendRequest(NetworkConfig.getFeedbackMAILUrl() + NetworkConfig.generateToken(), reqFeedbackVSec, new RemoteCallback<BaseBean<String>>() {
            @Override
            public void onError(retrofit2.Call<BaseBean<String>> call, String e) {
                CLogCatAdapter.i(TAG, e);
                callback.onNetWorkFailure(e);
            }

            @Override
            public void onSuccess(retrofit2.Call<BaseBean<String>> call, Object object) {
                CLogCatAdapter.i(TAG, String.valueOf(object));
                if (object != null) {
                    BaseBean<String> r1 = (BaseBean<String>) object;
                    if (r1.getStatus() == NetworkConfig.SUCCESS) {
                        // Unlike the log upload, the whole BaseBean wrapper is passed on rather
                        // than its result.
                        callback.onTaskLoaded(object);
                    } else {
                        callback.onTaskNotAvailable(r1.getContent_type());
                    }
                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }
        }.setCls(BaseBean.class));
    }

    private interface RequestService {
        /**
         * This header marks the body as UTF-8 JSON for the serialized ReqFeedbackVSec.
         */
        @Headers({
                "Content-Type: application/json; charset=utf-8"
        })
        @POST
        Call<BaseBean<String>> request(@Url String url, @Body ReqFeedbackVSec reqFeedbackVSec);
    }

    /**
     * 创建请求
     *
     * @param url      接口
     * @param callback 结果回调
     */
    public void sendRequest(String url, ReqFeedbackVSec reqFeedbackVSec, RemoteCallback callback) {
        // Each call creates the service and enqueues the request, so sendMail returns before the
        // server replies.
        getRetrofit().create(RequestService.class).request(url, reqFeedbackVSec).enqueue(callback);
    }
}
