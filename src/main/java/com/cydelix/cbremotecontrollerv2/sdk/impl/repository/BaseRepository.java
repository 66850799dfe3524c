/*
 * Base for the repositories. Each instance takes the shared Retrofit from NetworkManager when it
 * is built and exposes it, and TAG gives subclass logs their runtime class name.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository;

import com.cydelix.common.network.NetworkManager;

import retrofit2.Retrofit;

public class BaseRepository {

    public final String TAG = getClass().getSimpleName();

    private Retrofit mRetrofit;

    public BaseRepository() {
        mRetrofit = NetworkManager.getInstance().getRetrofit();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
