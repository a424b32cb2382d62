/*
 * Wraps the login backend's HTTP endpoints as RxJava streams for the presenter layer. Each public
 * method gets a Retrofit proxy of the nested RegisterApi interface, through either the inherited
 * retrofitFactory or RetrofitFactory.getInstance(). It returns the call as an Observable of the
 * raw Response, so the caller can read both the HTTP result and the BaseEntity envelope. No
 * request is sent until something subscribes, and the model keeps no state of its own.
 */
package com.uu.shop.login.mvp.model;

import android.util.Log;

import com.uu.okhttp.BaseEntity;
import com.uu.okhttp.RetrofitFactory;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.login.requestbean.LoginBean;
import com.uu.shop.login.requestbean.ReSetBean;
import com.uu.shop.login.requestbean.RegisterBean;
import com.uu.shop.login.requestbean.SmsBean;
import com.uu.shop.login.requestbean.UserInFoBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class LoginModel extends BaseModel {


    /**
     * The RegisterBean becomes the serialized body of a POST to register, and a new proxy is
     * created on every call.
     */
    public Observable<Response<BaseEntity<String>>> userRegister(RegisterBean body){
        return RetrofitFactory.getInstance().create(RegisterApi.class).registerApi(body);
    }
    public Observable<Response<BaseEntity<String>>> userLogin(LoginBean body){
        Log.i("===","userLogin: model");
        Log.i("添加token","userLogin: M层");
        return retrofitFactory.create(RegisterApi.class).loginApi(body);
    }

    public Observable<Response<BaseEntity<String>>> userSms(SmsBean body){
        return retrofitFactory.create(RegisterApi.class).smsApi(body);
    }

    public Observable<Response<BaseEntity<String>>> userForget(SmsBean body){
        return retrofitFactory.create(RegisterApi.class).resetSms(body);
    }

    /**
     * Takes no arguments: this method's GET to loginByToken sends no body and no query parameters.
     */
    public Observable<Response<BaseEntity<UserInFoBean>>> userInfo(){
        return retrofitFactory.create(RegisterApi.class).userInfo();
    }

    public Observable<Response<BaseEntity<String>>> reSet(ReSetBean body){
        return RetrofitFactory.getInstance().create(RegisterApi.class).reSet(body);
    }

    //服务协议
    public Observable<Response<BaseEntity<String>>> getServiceAgreement() {
        return retrofitFactory.create(RegisterApi.class).getServiceAgreement();
    }

    //用户隐私协议获取
    public Observable<Response<BaseEntity<String>>> getUserPrivacyAgreement() {
        return retrofitFactory.create(RegisterApi.class).getUserPrivacyAgreement();
    }

    /**
     * Endpoint paths are relative, so they resolve against the base URL of whichever Retrofit
     * instance creates the proxy. Each method returns a Response-wrapped Observable rather than
     * the bare entity.
     */
    public interface RegisterApi {
        @POST("register")
        Observable<Response<BaseEntity<String>>> registerApi(@Body RegisterBean bean);

        @POST("login")
        Observable<Response<BaseEntity<String>>> loginApi(@Body LoginBean bean);

        @POST("registerSms")
        Observable<Response<BaseEntity<String>>> smsApi(@Body SmsBean bean);

        @POST("resetSms")
        Observable<Response<BaseEntity<String>>> resetSms(@Body SmsBean bean);

        @GET("loginByToken")
        Observable<Response<BaseEntity<UserInFoBean>>> userInfo();

        @POST("resetPassword")
        Observable<Response<BaseEntity<String>>> reSet(@Body ReSetBean bean);

        //服务协议
        @GET("config/serviceAgreement")
        Observable<Response<BaseEntity<String>>> getServiceAgreement();

        //用户隐私协议获取
        @GET("config/userPrivacyAgreement")
        Observable<Response<BaseEntity<String>>> getUserPrivacyAgreement();
     }
}
