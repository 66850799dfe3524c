package com.cydelix.common.network;

import android.content.Context;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NetworkManager {

    /**
     * Created eagerly. Its fields stay null until initNetwork runs.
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
     * Builds both Retrofit instances from the same base URL. An invalid URL throws from
     * RetrofitFactory before the context is stored.
     */
    public NetworkManager initNetwork(String baseUrl, Context context) {
        mRetrofit = RetrofitFactory.create(baseUrl);
        mRetrofit2 = RetrofitFactory.createWithoutToken(baseUrl);
        mContext = context;
        return getInstance();
    }

    public void addInterceptor(Interceptor interceptor) {
        RetrofitFactory.getHttpClient().newBuilder().addInterceptor(interceptor);
        RetrofitFactory.getHttpClient().interceptors();
    }

    public void clearInterceptor() {
        RetrofitFactory.getHttpClient().interceptors().clear();
    }

    /**
     * Affects only the signing instance returned by getRetrofit.
     */
    public void addConverter(Converter.Factory factory) {
        mRetrofit.converterFactories().add(factory);
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * This instance has no URLParaInterceptor, so its requests carry no token parameters.
     */
    public Retrofit getRetrofit2() {
        return mRetrofit2;
    }

    public Context getContext() {
        return mContext;
    }

}
