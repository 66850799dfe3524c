/*
 * Base class for repositories that hands subclasses the two Retrofit clients supplied by the
 * NetworkManager singleton. Both are read once, when the object is constructed.
 */
package com.cydelix.cbremotecontrollerv2.repository;

import com.cydelix.common.network.NetworkManager;

import retrofit2.Retrofit;

public class BaseRepository {
    public final String TAG = getClass().getSimpleName();
    /**
     * Copied at construction, so a repository keeps whatever client NetworkManager returned at
     * that moment.
     */
    private Retrofit mRetrofit = NetworkManager.getInstance().getRetrofit();
    private Retrofit mRetrofit2 = NetworkManager.getInstance().getRetrofit2();

    public BaseRepository() {
    }
    public Retrofit getRetrofit() {
        return mRetrofit;
    }


    public Retrofit getRetrofitWithoutToken() {
        // Returns the client that NetworkManager.getRetrofit2 supplied.
        return mRetrofit2;
    }
}
