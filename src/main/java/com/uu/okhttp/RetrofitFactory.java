/*
 * Lazily creates one Retrofit (Gson, RxJava2) over OkHttp with 20-minute timeouts. NetStateDispose
 * runs loginByToken before each request. loginByToken first sends a GET to BASE_URL +
 * "loginByToken/" + the supplier's token and parses the body as BaseEntity. Depending on its ret
 * code, it either calls OnLoginCallback and returns the login response in place of the real one,
 * or sends the original request with an x-auth-token header. Both callbacks should be set before
 * requests go out.
 */
package com.uu.okhttp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static final String BASE_URL = OkTool.url;
    private volatile String state;
    /**
     * volatile, with the double check in getInstance, so other threads never see a partly built
     * instance.
     */
    private volatile static RetrofitFactory factory;
    private Retrofit retrofit;
    private static Context context;
    private static String TAG = "NetWorkIntercept";
    private OnLoginCallback loginCallback;
    /**
     * Static and shared by all requests: each login response with the token header replaces it,
     * and later requests send it.
     */
    private static String token;
    private static final String RET_CODE_000 = "N00000";
    private static final String RET_CODE_105 = "N10105";
    private static final String RET_CODE_104 = "N10104";
    private static final String REGISTER = "register";
    private GetLoginToken getLoginToken;
    // 获取实例
    public static RetrofitFactory getInstance() {
        if (factory == null) {
            synchronized (RetrofitFactory.class) {
                if (factory == null) {
                    factory = new RetrofitFactory();
                }
            }
        }
        return factory;
    }

    // 设置重新登录回调
    public void setLoginCallback(OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public String getLoginToken(){
       // Without a supplier this returns "", so the login URL ends in "loginByToken/".
       return getLoginToken!=null?getLoginToken.getLoginToken():"";
    }

    public void setGetLoginToken(GetLoginToken getLoginToken){
        this.getLoginToken = getLoginToken;
    }

    public interface  GetLoginToken{
       String getLoginToken();
    }
    // 私有化构造器
    private RetrofitFactory() {

        // Retrofit is built once here. BASE_URL is copied from OkTool.url when the class loads, so
        // later changes to that field are not seen.
        init();
    }

    // 初始化Retrofit
    private void init() {

        this.retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .client(getOkHttpClient())
                .build();
    }

    // 配置OkHttp
    private OkHttpClient getOkHttpClient() {
       return new OkHttpClient.Builder()
                .addInterceptor(new NetStateDispose())
               //日志
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(Log.isLoggable(TAG, Log.VERBOSE)
                        ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .readTimeout(20, TimeUnit.MINUTES)
                .writeTimeout(20, TimeUnit.MINUTES)
                .build();
    }

    // 创建请求service
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }


    // 通过响应吗对登录拦截进行处理
    private class NetStateObtain implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            if(!getLoginToken().equals("")){
                Response response = chain.proceed(chain.request());
                ResponseBody responseBody = response.body();

                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // 获得返回的结果
                String result = buffer.clone().readString(Charset.forName("UTF-8"));
                Gson gson  = new Gson();
                BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);

                // 登录状态

                if(baseEntity != null && baseEntity.getRetCode() != null && !baseEntity.getRetCode().equals("")){
                    state = baseEntity.getRetCode();
                }
                else {
                    state = "";
                }
            }
            else{
                state = RET_CODE_000;
            }
            return chain.proceed(chain.request());
        }
    }

    // 获取服务器请求、响应的结果，然后进行相关处理
    private class NetStateDispose implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            return loginByToken(chain);
        }
    }

    // 对登录拦截并通过 getLoginToken 将 token重新传给服务器
    private Response loginByToken(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = originalRequest.newBuilder().build();
        // 新建一次请求用于登录
        Request loginRequest =new Request.Builder().get().url(BASE_URL+"loginByToken/"+getLoginToken()).build();
        Response loginResponse=null;

            loginResponse = chain.proceed(loginRequest);
            ResponseBody responseBody = loginResponse.body();

            // string() reads and closes the body, which is why it is wrapped again before being
            // returned.
            String result = responseBody.string();
            // 响应体已被读取，重新包装后才能再交给调用方
            loginResponse = loginResponse.newBuilder().body(ResponseBody.create(responseBody.contentType(), result)).build();

            // This is null when the header is absent.
            String headerToken = loginResponse.header(OkTool.tokenHeader,null);

            Gson gson = new Gson();

            BaseEntity baseEntity = gson.fromJson(result, BaseEntity.class);

            // 进行是否需要重新登录的判断
            if(baseEntity!=null){
                String retCode = baseEntity.getRetCode();
                // Case by case: N10104 returns the login response. Any other non-null code except
                // N10105 stores the header token, or, with no header, also returns the login
                // response. Both returns call reLogin first. N10105, a null code or a null entity
                // falls through to the final request.
                if(retCode!=null&&retCode.equals(RET_CODE_104)){
                    // 返回重新登录回调
                    reLogin();
                    return loginResponse;
                }else if(retCode!=null&&!retCode.equals(RET_CODE_105)){
                    if(headerToken!=null){
                        token=headerToken;
                    }
                    else {
                        // 返回重新登录回调
                        reLogin();
                        return loginResponse;
                    }
                    // If token has never been set, "" + token sends the string "null".
                    request= request.newBuilder().addHeader("x-auth-token", "" + token).build();
                    return chain.proceed(request);
                }
            }
                // 将响应头的token重新传入
            request= request.newBuilder().addHeader("x-auth-token", "" + token).build();
                    return chain.proceed(request);
    }

    // 回调回去，通知重新登录
    private void reLogin(){
        // Does nothing when no callback has been set.
        if(loginCallback != null){
            loginCallback.callback();
        }
    }

    // 重新登录回调
    public interface OnLoginCallback{
        void callback();
    }
}
