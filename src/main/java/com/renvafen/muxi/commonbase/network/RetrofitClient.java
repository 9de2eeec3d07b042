/*
 * Wraps a Retrofit instance for one base URL, using the shared OkHttpClient, Gson conversion and
 * RxJava2 call adapters, and creates service interfaces from it.
 */
package com.renvafen.muxi.commonbase.network;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Retrofit retrofit;

    public RetrofitClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getClient())
                .baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
