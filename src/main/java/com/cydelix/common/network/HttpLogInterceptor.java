/*
 * Application interceptor that logs each request's line, headers and body at debug level through
 * CLogCatAdapter under the tag HttpLog, then forwards the request unchanged.
 */
package com.cydelix.common.network;

import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // "\\" adds a single backslash between parts. The body is appended through its toString,
        // not its bytes, and appears as "null" when the request has none.
        CLogCatAdapter.d("HttpLog", request.toString()
                + "\\"
                + "headers:" + request.headers().toString()
                + "\\"
                +"body:" + request.body());

        return chain.proceed(request);
    }
}
