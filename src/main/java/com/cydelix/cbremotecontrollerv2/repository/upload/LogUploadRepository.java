/*
 * Uploads a zipped log file as a multipart form and reports the server's reply. logUpload fills
 * text fields with the user's name and phone, fixed values for the other fields and the package
 * name from PackageUtils. It attaches the zip at zipPath as the FILE part and passes the built
 * body to sendRequest, which POSTs it through a Retrofit proxy of the private RequestService and
 * enqueues it. When the status equals NetworkConfig.SUCCESS, only the inner result object goes to
 * onTaskLoaded; any other status reports getContent_type through onTaskNotAvailable. The instance
 * is a lazily built static one cleared by destroyInstance.
 */
package com.cydelix.cbremotecontrollerv2.repository.upload;

import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseBean;
import com.cydelix.cbremotecontrollerv2.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.repository.BaseRepository;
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
* @description 日志上传数据仓库。
*/
public class LogUploadRepository extends BaseRepository {

    private static LogUploadRepository INSTANCE;

    public static LogUploadRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogUploadRepository();
        }
        return INSTANCE;
    }

    private LogUploadRepository() {

    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * 上传日志。
     */
    public void logUpload(String usr_Name, String usrphone, String usrtype, String zipPath, final NetworkCallback callback) {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // userId and email are sent as empty text parts rather than left out, so the form always
        // carries these field names.
        builder.addFormDataPart("userId", "");
        builder.addFormDataPart("phone", usrphone);
        builder.addFormDataPart("email", "");
        builder.addFormDataPart("name", usr_Name);
        builder.addFormDataPart("logfile", "zip");
        builder.addFormDataPart("deviceType", "2");
        // productVersion takes whatever PackageUtils.packageName returns for the RCApplication
        // instance.
        builder.addFormDataPart("productVersion", PackageUtils.packageName(RCApplication.getInstance()));
        File zipFile = new File(zipPath);
        // The part is named FILE and carries the zip's own file name, so "/sdcard/logs/a.zip" is
        // sent as "a.zip". OkHttp reads the file's bytes when the request is written, not at this
        // line.
        builder.addFormDataPart("FILE", zipFile.getName(), RequestBody.create(MediaType.parse("application/zip"), zipFile));

        sendRequest(NetworkConfig.getMeetnowUploadUrl(), builder.build(), new RemoteCallback<BaseBean<Uploadlog>>() {
            @Override
            public void onSuccess(Call<BaseBean<Uploadlog>> call, Object result) {
                CLogCatAdapter.i(LogUploadRepository.this.TAG, String.valueOf(result));
                if (result != null) {
                    BaseBean resultBean = (BaseBean) result;
                    if (resultBean.getStatus() == NetworkConfig.SUCCESS) {
                        // The callback receives getResult() of the bean, the inner Uploadlog
                        // object, rather than the whole BaseBean as MailRepository passes.
                        callback.onTaskLoaded(resultBean.getResult());
                    } else {
                        // On a non-success status, the content_type field of the reply is what the
                        // caller receives as the reason.
                        callback.onTaskNotAvailable(resultBean.getContent_type());
                    }

                } else {
                    callback.onTaskNotAvailable("请求失败！");
                }
            }

            @Override
            public void onError(Call<BaseBean<Uploadlog>> call, String errorMsg) {
                CLogCatAdapter.i(LogUploadRepository.this.TAG, errorMsg);
                callback.onNetWorkFailure(errorMsg);
            }
        }.setCls(BaseBean.class));
    }


    public void sendRequest(String url, RequestBody requestBody,  RemoteCallback callback) {
        // enqueue returns at once, and the reply later reaches the RemoteCallback built in
        // logUpload.
        getRetrofit().create(RequestService.class).request(url,requestBody).enqueue(callback);
    }


    private interface RequestService {
        @POST
        Call<BaseBean<Uploadlog>> request(@Url String url, @Body RequestBody file);
    }
}
