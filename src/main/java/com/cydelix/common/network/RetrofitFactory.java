/*
 * Builds Retrofit instances with Gson conversion over a fresh OkHttpClient, and rejects any base
 * URL that StringUtils.matcher does not accept. create adds body-level logging plus URL signing
 * through URLParaInterceptor, while createWithoutToken adds only the logging. Each call replaces
 * the shared static client and reuses one static logging interceptor. getHttpClient therefore
 * returns the client of the latest call, or null before any call.
 */
package com.cydelix.common.network;

import com.cydelix.common.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static OkHttpClient okHttpClient;
    static HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    private static String APP_KEY = "YOUR_APP_KEY";
    /**
     * Used as seconds below, so the connect timeout is 1000 s, about 16.7 minutes.
     */
    private static long DEFAULT_TIMEOUT = 1000;

    public static OkHttpClient getHttpClient() {
        return okHttpClient;
    }

    public static Retrofit create(String baseUrl) {
        if (!StringUtils.matcher(baseUrl)) {
            throw new RuntimeException("URL格式错误！");
        }
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Logging is added before signing, so it records the request before the token, timestamp,
        // time and nonce parameters are appended.
        okHttpClient = new OkHttpClient
                .Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new URLParaInterceptor(APP_KEY))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        return new Retrofit
                .Builder()
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public static Retrofit createWithoutToken(String baseUrl) {
        if (!StringUtils.matcher(baseUrl)) {
            throw new RuntimeException("URL格式错误！");
        }
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = new OkHttpClient
                .Builder()
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        return new Retrofit
                .Builder()
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }
}
