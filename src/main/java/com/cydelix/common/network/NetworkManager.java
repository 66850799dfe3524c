/*
 * Keeps one shared holder of two Retrofit instances built from the same base URL, one from
 * RetrofitFactory.create and one from createWithoutToken, plus a Context. initNetwork must run
 * first; until then the getters return null and the add and clear methods throw. Interceptor and
 * converter changes rebuild only the first Retrofit.
 */
package com.cydelix.common.network;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NetworkManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static NetworkManager sNetworkManager = new NetworkManager();
    private Retrofit mRetrofit;
    private Context mContext;
    private Retrofit mRetrofit2;

    private NetworkManager() {

    }

    public static NetworkManager getInstance() {
        return sNetworkManager;
    }

    /**
     * Calling this again replaces both instances and drops any interceptors or converters added
     * since.
     */
    public NetworkManager initNetwork(String baseUrl, Context context) {
        mRetrofit = RetrofitFactory.create(baseUrl);
        mRetrofit2 = RetrofitFactory.createWithoutToken(baseUrl);
        mContext = context;
        return getInstance();
    }

    // A client's and a Retrofit's lists are fixed once built, so each change builds the Retrofit
    // again; repositories made after it use the new one.
    public void addInterceptor(Interceptor interceptor) {
        OkHttpClient client = ((OkHttpClient) mRetrofit.callFactory()).newBuilder().addInterceptor(interceptor).build();
        mRetrofit = mRetrofit.newBuilder().client(client).build();
    }

    public void clearInterceptor() {
        OkHttpClient.Builder builder = ((OkHttpClient) mRetrofit.callFactory()).newBuilder();
        // Only application interceptors are removed, including any the client was first built
        // with; network interceptors stay.
        builder.interceptors().clear();
        mRetrofit = mRetrofit.newBuilder().client(builder.build()).build();
    }

    public void addConverter(Converter.Factory factory) {
        // Retrofit tries converter factories in order, so one added here comes after existing ones
        // and only handles types they decline.
        mRetrofit = mRetrofit.newBuilder().addConverterFactory(factory).build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * The add and clear methods never touch this instance.
     */
    public Retrofit getRetrofit2() {
        return mRetrofit2;
    }

    public Context getContext() {
        return mContext;
    }

}
