package com.cydelix.common.network;

import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands a repository the parsed body of a successful reply (onSuccess),
 * or the reason a call failed (onError): an HTTP error status or no connection.
 */
public abstract class RemoteCallback<T> implements Callback<T> {

    private static final String TAG = "RemoteCallback";
    // The class the reply is expected in, named in the log
    private Class cls;

    public RemoteCallback<T> setCls(Class cls) {
        this.cls = cls;
        return this;
    }

    public abstract void onSuccess(Call<T> call, Object result);

    public abstract void onError(Call<T> call, String errorMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // cls may be unset; the log then names no class.
            CLogCatAdapter.i(TAG, call.request().url() + " -> " + (cls == null ? "" : cls.getSimpleName()));
            // A successful status can come with a null body (e.g. 204), which reaches onSuccess as
            // null.
            onSuccess(call, response.body());
        } else {
            // e.g. "404 Not Found".
            onError(call, response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // getMessage can be null; String.valueOf turns it into "null", so onError never gets null
        // text.
        onError(call, String.valueOf(t.getMessage()));
    }
}
