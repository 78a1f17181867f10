/*
 * Builds a Retrofit implementation of Api that parses JSON with Gson and returns RxJava 3
 * Observables. Each getApi call constructs a new Retrofit and OkHttp client rather than reusing
 * one.
 */
package com.bribedex.sejongbus.http;

import android.content.Context;

import com.google.gson.Gson;

import interceptor.ContextInterceptor;
import interceptor.NetworkInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceWithGson {

    private Api api;

    private ApiServiceWithGson(Context context){
        // The base URL comes from the "api.base.url" system property when set, otherwise the
        // default, and Retrofit requires it to end with "/". The application interceptor runs once
        // per call. The network interceptor runs per network request and is skipped for cached
        // responses.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new ContextInterceptor(context))
                        .addNetworkInterceptor(new NetworkInterceptor())
                        .connectTimeout(7L, TimeUnit.SECONDS)
                        .writeTimeout(7L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .build())
                .baseUrl(System.getProperty("api.base.url", "https://mbis.sejong.go.kr/"))
                .build();
        // Returns a proxy that turns each annotated Api method into an HTTP call.
        api = retrofit.create(Api.class);
    }

    public static Api getApi(Context context){
        return new ApiServiceWithGson(context).api;
    }

}
