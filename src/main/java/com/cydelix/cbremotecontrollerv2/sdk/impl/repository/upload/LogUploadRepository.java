/*
 * Uploads a zipped log as a multipart form. logUpload fills fixed and caller-given text fields,
 * reads the product version from the controller's context, attaches the zip file and posts the
 * form to the upload URL through a Retrofit service from BaseRepository. The reply is a BaseBean.
 * On a SUCCESS status, only its result reaches onTaskLoaded; otherwise its content_type field goes
 * to onTaskNotAvailable. The singleton is lazily created and cleared by destroyInstance.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.BaseRepository;
import com.cydelix.common.bean.log.Uploadlog;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.network.RemoteCallback;
import com.cydelix.common.utils.PackageUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 上传log
 */
public class LogUploadRepository extends BaseRepository {

    private static LogUploadRepository INSTANCE;

    private LogUploadRepository() {

    }

    public static LogUploadRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogUploadRepository();
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * desc is sent as the "name" field and phone as "phone". zipPath must name a readable zip
     * file.
     */
    public void logUpload(String desc, String phone, String remarks, String zipPath, final NetworkCallback callback) {
        // The FORM type makes the body multipart/form-data, so each addFormDataPart becomes one
        // named part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // userId and email are always sent as empty strings.
        builder.addFormDataPart("userId", "");
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("email", "");
        builder.addFormDataPart("name", desc);
        // logfile and deviceType are fixed values, the same on every upload.
        builder.addFormDataPart("logfile", "zip");
        builder.addFormDataPart("deviceType", "2");
        // The productVersion field holds the value PackageUtils.packageName returns for
        // QSRemoteController's context.
        String productVersion = PackageUtils.packageName(QSRemoteController.getContext());
        builder.addFormDataPart("productVersion", productVersion);

        File file1 = new File(zipPath);
        // The file part is named "FILE", uses the file's own name and is typed application/zip.
        // OkHttp reads the file's content when the request is written, so the file must still
        // exist then.
        builder.addFormDataPart("FILE", file1.getName(), RequestBody.create(MediaType.parse("application/zip"), file1));
        sendRequest(NetworkConfig.getMeetnowUploadUrl(), builder.build(), new RemoteCallback<BaseBean<Uploadlog>>() {
            @Override
            public void onError(retrofit2.Call<BaseBean<Uploadlog>> call, String e) {
                CLogCatAdapter.i(TAG, e);
                callback.onNetWorkFailure(e);
            }

            @Override
            public void onSuccess(retrofit2.Call<BaseBean<Uploadlog>> call, Object object) {
                CLogCatAdapter.i(TAG, String.valueOf(object));
                if (object != null) {
                    BaseBean<Uploadlog> r1 = (BaseBean<Uploadlog>) object;
                    // Only the Uploadlog result is handed on, not the BaseBean wrapper.
                    if (r1.getStatus() == NetworkConfig.SUCCESS) {
                        callback.onTaskLoaded(r1.getResult());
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
        // log 上传
        @POST
        Call<BaseBean<Uploadlog>> request(@Url String url, @Body RequestBody requestBody);
    }

    /**
     * 创建请求
     *
     * @param url      接口
     * @param callback 结果回调
     */
    public void sendRequest(String url, RequestBody requestBody, RemoteCallback callback) {
        // The prepared RequestBody is sent as the POST body, and the call is queued
        // asynchronously.
        getRetrofit().create(RequestService.class).request(url, requestBody).enqueue(callback);
    }
}
