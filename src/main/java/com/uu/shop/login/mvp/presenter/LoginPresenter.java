/*
 * Sits between the login screens and LoginModel. Each public method builds or forwards a request
 * bean, asks the model for the matching Observable, and hands it to the inherited mSubscriber
 * together with a handler. The handler unwraps the Retrofit Response with body() and passes the
 * BaseEntity to a one-method callback interface declared here, which the activity implements or
 * supplies as a lambda. The view and model arrive through the constructor and are passed straight
 * to BasePresenter.
 */
package com.uu.shop.login.mvp.presenter;

import android.util.Log;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.login.mvp.model.LoginModel;
import com.uu.shop.login.requestbean.AutoLoginBean;
import com.uu.shop.login.requestbean.LoginBean;
import com.uu.shop.login.requestbean.ReSetBean;
import com.uu.shop.login.requestbean.RegisterBean;
import com.uu.shop.login.requestbean.SmsBean;
import com.uu.shop.login.requestbean.UserInFoBean;

import io.reactivex.Observable;

import retrofit2.Response;

public class LoginPresenter extends BasePresenter<BaseActivity, LoginModel> {

    public LoginPresenter(BaseActivity baseActivity, LoginModel model) {
        super(baseActivity, model);
    }


    /**
     * Arguments go into RegisterBean in the order phone, password, verification code, invitation
     * code. The password is sent exactly as given, so any hashing has to happen in the caller.
     */
    public void userRegister(String phone, String pwd, String verifyCode, String inviteCode, UserRegisterCallback callback){

        Observable<Response<BaseEntity<String>>> observable = mModel.userRegister(new RegisterBean(phone,pwd,verifyCode,inviteCode));
        mSubscriber.subscribe( observable,response -> callback.callback(response.body()));
    }
    /**
     * LoginActivity passes an MD5 hex digest as pwd, not the typed password.
     */
    public void userLogin(String phone, String pwd, UserLoginCallback callback){
        Observable<Response<BaseEntity<String>>> observable = mModel.userLogin(new LoginBean(phone,pwd));
        mSubscriber.subscribe(observable,response -> {
        Log.i("wqj", "userLogin: 登录成功");
       callback.callback(response.body());
        });

    }

    /**
     * userForget and userSms both take a ready-made SmsBean but reach different endpoints:
     * resetSms and registerSms respectively.
     */
    public void userForget(SmsBean body,UserForgetCallback callback){
        Observable<Response<BaseEntity<String>>> observable = mModel.userForget(body);
        mSubscriber.subscribe(observable,response ->callback.callback(response.body()));
    }
    public void userSms(SmsBean bean,UserSmsCallback callback){
        Observable<Response<BaseEntity<String>>> observable = mModel.userSms(bean);
        mSubscriber.subscribe(observable,response -> callback.callback(response.body()));
    }

    public void autoLogin(autoLoginCallback callback){
        Observable<Response<BaseEntity<UserInFoBean>>> observable = mModel.userInfo();
        mSubscriber.subscribe(observable,response -> {
        });
    }

    /**
     * Builds a ReSetBean from phone, new password and verification code, in that order, for the
     * resetPassword endpoint.
     */
    public void userReSet(String phone,String pwd,String verifyCode,userReSetCallback callback){
        Observable<Response<BaseEntity<String>>> observable = mModel.reSet(new ReSetBean(phone,pwd,verifyCode));
        mSubscriber.subscribe(observable,response -> callback.callback(response.body()));

    }

    //服务协议
    public void getServiceAgreement(getServiceAgreementCallback callback) {
        Observable<Response<BaseEntity<String>>> observable = mModel.getServiceAgreement();
        mSubscriber.subscribe(observable, response -> {
            callback.getServiceAgreement(response.body());
        });
    }

    //用户隐私协议
    public void getUserPrivacyAgreement(getUserPrivacyAgreementCallback callback) {
        Observable<Response<BaseEntity<String>>> observable = mModel.getUserPrivacyAgreement();
        mSubscriber.subscribe(observable, response -> {
            callback.getUserPrivacyAgreement(response.body());
        });
    }

    //服务协议
    public interface getServiceAgreementCallback {
        void getServiceAgreement(BaseEntity<String> entity);
    }

    //用户隐私协议
    public interface getUserPrivacyAgreementCallback {
        void getUserPrivacyAgreement(BaseEntity<String> entity);
    }

    /**
     * Retrofit's body() is null when the HTTP status is not 2xx, so an implementation can receive
     * null here if such a response reaches the handler.
     */
    public interface UserRegisterCallback{
        void callback(BaseEntity<String> entity);
    }

    public interface UserLoginCallback{
        void callback(BaseEntity<String> entity);
    }

    public interface  UserForgetCallback{
        void callback(BaseEntity<String> entity);
    }
    public interface UserSmsCallback{
        void callback(BaseEntity<String> entity);
    }
    public interface autoLoginCallback{
        void callback(BaseEntity<AutoLoginBean> entity);
    }

    public interface userReSetCallback{
        void callback(BaseEntity<String> entity);
    }

}
