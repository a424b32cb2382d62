/*
 * Keeps one lazily created instance that builds Retrofit objects with an RxJava2 call adapter and
 * a Gson converter over OkHttp. The OkHttpClient.Builder and Retrofit.Builder are made once and
 * reused. Each getRetrofit call builds a new client and a new Retrofit from them with the current
 * OkTool.url. Every request passes an application interceptor that hands the chain to the stored
 * InterceptorCallback when one is set, and a logging network interceptor.
 */
package com.uu.okhttp;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OkHttpUtils {
    private static OkHttpUtils okHttpUtils;
    private OkHttpClient.Builder okHttpBuilder;
    private Retrofit.Builder retrofitBuilder;
    private InterceptorCallback interceptorCallback;
    public static OkHttpUtils getInstance(){
        if(okHttpUtils == null){
            okHttpUtils = new OkHttpUtils();
        }
        return okHttpUtils;
    }
    /**
     * Stores the callback and returns a fresh Retrofit. The interceptor reads the field on each
     * request, so clients built earlier also switch to the new callback.
     */
    public Retrofit setInterceptorCallback(InterceptorCallback callback){
        interceptorCallback=callback;
        return getRetrofit();
    }
    public Retrofit getRetrofit(){
        if(retrofitBuilder == null){
            retrofitBuilder=new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());
        }
        // The URL is read on every call, so a change to OkTool.url applies to the next Retrofit
        // built. The builder is shared, so each call overwrites its baseUrl and client.
        return retrofitBuilder.baseUrl(OkTool.url)
                .client(getOkHttpBuilder().build())
                .build();
    }
    public OkHttpClient.Builder getOkHttpBuilder(){
        if(okHttpBuilder == null){
            okHttpBuilder = createOkHttpClient();
        }
        return okHttpBuilder;
    }
    /**
     * 5 second read and write timeouts. The connect timeout keeps the OkHttp default. Requests go
     * through the interceptor callback, when one is set.
     */
    private OkHttpClient.Builder createOkHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(5,TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(createRequestHeaderInterceptor())
                .addNetworkInterceptor(createLogInterceptor());
    }
    private Interceptor createLogInterceptor(){
        // Logs full bodies only when the "NetWorkIntercept" tag is loggable at VERBOSE, otherwise
        // nothing. As a network interceptor it sees each request after the header interceptor has
        // run.
        return new HttpLoggingInterceptor().setLevel(Log.isLoggable("NetWorkIntercept", Log.VERBOSE)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }
    private Interceptor createRequestHeaderInterceptor(){
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // A set callback must call chain.proceed itself, and its Response is returned
                // unchanged.
                if(interceptorCallback != null){
                    return interceptorCallback.intercept(chain);
                }
                return chain.proceed(chain.request());
            }
        };
    }
    public interface  InterceptorCallback{
        Response intercept(Interceptor.Chain chain) throws IOException;
    }
}
