/*
 * Connects a screen to InformationModel for account, card, withdrawal, address and agreement
 * requests. A screen calls a method with an optional request object and a callback. The method
 * takes one Retrofit observable from the model and registers it with the inherited mSubscriber,
 * whose success lambda passes Response.body() to that callback unchanged. The only other state is
 * one progress dialog, built from the view's context when the presenter is created. Four calls
 * show that dialog before the request and dismiss it before the callback runs. No method requires
 * another to have been called first.
 */
package com.uu.shop.my.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.custom.dialog.ProgressAnimAlert;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.bean.ValidationBody;
import com.uu.shop.my.bean.AmountBody;
import com.uu.shop.my.bean.AuTonymBody;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.FindPasswordApplyBean;
import com.uu.shop.my.bean.FindPasswordVerifyBody;
import com.uu.shop.my.bean.GetAccCards;
import com.uu.shop.my.bean.GetRandomBean;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.bean.IndividualApplyBean;
import com.uu.shop.my.bean.IndividualApplyBody;
import com.uu.shop.my.bean.IndividualVerifyBean;
import com.uu.shop.my.bean.IndividualVerifyBody;
import com.uu.shop.my.bean.InformationBody;
import com.uu.shop.my.bean.LocationBody;
import com.uu.shop.my.bean.ProvincesBean;
import com.uu.shop.my.bean.SellerShareAmountBean;
import com.uu.shop.my.bean.SuperiorShareAmountBean;
import com.uu.shop.my.bean.UnlinkedAcctBean;
import com.uu.shop.my.bean.UnlinkedAcctBody;
import com.uu.shop.my.bean.UserAssetBean;
import com.uu.shop.my.bean.WithdrawalBean;
import com.uu.shop.my.bean.WithdrawalBody;
import com.uu.shop.my.model.InformationModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;

/**
 * Every public method takes one observable from the model, hands it to the inherited
 * mSubscriber.subscribe and passes the response body to a single-method callback. This class
 * keeps no response state, so each call builds a new request observable.
 */
public class InformationPresenter extends BasePresenter<IView,InformationModel> {

    /**
     * One dialog shared by the four methods that show progress. Because they share it, two
     * overlapping requests use the same spinner, and the first success to arrive dismisses it
     * while the other request is still pending.
     */
    private ProgressAnimAlert progressAnimAlert;

    public InformationPresenter(IView mView, InformationModel mModel) {
        super(mView,mModel);
        // Built once here rather than on each call. The view must therefore supply a context when
        // the presenter is constructed, and a null mView fails here on getContext() before any
        // request is made.
        progressAnimAlert = new ProgressAnimAlert(mView.getContext());
    }

    //获取一级、二级、三级会员收益
    public void getSuperiorShareAmount(NumberBeans bean, getSuperiorShareAmountCallback callback){
        // Each call gets a fresh observable from the model. Repeated calls are independent
        // requests, and each result goes only to the callback passed with that call.
        Observable<Response<BaseEntity<SuperiorShareAmountBean>>> observable = mModel.getSuperiorShareAmount(bean);
        mSubscriber.subscribe(observable,data->{
            // data is the Retrofit Response. body() is the parsed BaseEntity for a 2xx status and
            // null otherwise, and it is forwarded without a check, so every callback in this class
            // must handle null.
            callback.getSuperiorShareAmountCallback(data.body());
        });
    }
    /**
     * A single abstract method, so callers can pass a lambda or a method reference.
     */
    public interface getSuperiorShareAmountCallback{
        void getSuperiorShareAmountCallback(BaseEntity<SuperiorShareAmountBean> superiorShareAmount);
    }

    //获取商家进货奖励和市价差奖励
    public void getSellerShareAmount(NumberBeans bean, getSellerShareAmountCallback callback){
        Observable<Response<BaseEntity<SellerShareAmountBean>>> observable = mModel.getSellerShareAmount(bean);
        mSubscriber.subscribe(observable,data->{
            callback.getSellerShareAmountCallback(data.body());
        });
    }
    public interface getSellerShareAmountCallback{
        void getSellerShareAmountCallback(BaseEntity<SellerShareAmountBean> entity);
    }

    //申请找回交易密码（获取短信验证码）
    public void findPasswordApply(findPasswordApply findPassword){
        // The model call takes no argument, so the callback is the only thing the caller supplies
        // for this request.
        Observable<Response<BaseEntity<FindPasswordApplyBean>>> observable = mModel.findPasswordApply();
        mSubscriber.subscribe(observable,data->{
            findPassword.findPasswordApplyCallback(data.body());
        });
    }
    public interface findPasswordApply{
        void findPasswordApplyCallback(BaseEntity<FindPasswordApplyBean> entity);
    }

    //校验找回密码
    public void findPwdVerify(FindPasswordVerifyBody body, findPwdVerify callback){
        // The String payload is not inspected here, so the callback alone decides whether
        // verification passed.
        Observable<Response<BaseEntity<String>>> observable = mModel.findPwdVerify(body);
        mSubscriber.subscribe(observable,data->{
            callback.findPwdVerifyCallback(data.body());
        });
    }
    public interface findPwdVerify {
        void findPwdVerifyCallback(BaseEntity<String> entity);
    }

    //个人独立绑卡
    public void individualBindcardVerify(IndividualVerifyBody body, individualBindcardVerify callback){
        Observable<Response<BaseEntity<IndividualVerifyBean>>> observable = mModel.individualBindcardVerify(body);
        mSubscriber.subscribe(observable,data->{
            callback.individualBindcardVerifyCallback(data.body());
        });
    }
    public interface individualBindcardVerify {
        void individualBindcardVerifyCallback(BaseEntity<IndividualVerifyBean> entity);
    }

    //个人独立绑卡（获取短信验证码）
    public void IndividualApply(IndividualApplyBody body, IndividualApply callback){
        // The method and its callback interface share the capitalised name IndividualApply. As a
        // parameter type, that name resolves to the nested interface.
        Observable<Response<BaseEntity<IndividualApplyBean>>> observable = mModel.IndividualApply(body);
        mSubscriber.subscribe(observable,data->{
            callback.IndividualApplyCallback(data.body());
        });
    }
    public interface IndividualApply{//个人独立绑卡（获取短信验证码）
        void IndividualApplyCallback(BaseEntity<IndividualApplyBean> entity);
    }

    //获取交易密码绑定的卡
    public void getAccpCards( getAccpCards getAccpCards){
        // The payload is a list, so the callback must tell an empty list apart from a null body.
        Observable<Response<BaseEntity<List<GetAccCards>>>> observable = mModel.getAccpCards();
        mSubscriber.subscribe(observable,data->{
            getAccpCards.getAccpCardsCallback(data.body());
        });
    }
    public interface getAccpCards{
        void getAccpCardsCallback(BaseEntity<List<GetAccCards>> entity);
    }

    //验证短信验证码
    public void validationSmsForWithdraw(ValidationBody body, validationSmsForWithdraw callback){
        // Shown before the observable is built, so the spinner is visible from the moment the
        // request is set up.
        progressAnimAlert.show();
        Observable<Response<BaseEntity<String>>> observable = mModel.validationSmsForWithdraw(body);
        // Uses the three-argument subscribe overload. The dialog is handed to mSubscriber in
        // addition to being dismissed in the success lambda.
        mSubscriber.subscribe(observable,data->{
            // The dialog is dismissed before the callback runs, so the spinner is already gone
            // when the callback's code executes. A failed request dismisses it in subscribe.
            progressAnimAlert.dismiss();
            callback.validationSmsCallback(data.body());
        }, progressAnimAlert);
    }
    public interface validationSmsForWithdraw {//验证短信验证码
        void validationSmsCallback(BaseEntity<String> entity);
    }

    //提现申请
    public void withdrawal(WithdrawalBody body, withdrawal callback){
        // Follows the same pattern as the SMS check: show, then request, then on success dismiss
        // before withdrawalCallback runs.
        progressAnimAlert.show();
        Observable<Response<BaseEntity<WithdrawalBean>>> observable = mModel.withdrawal(body);
        mSubscriber.subscribe(observable,data->{
            progressAnimAlert.dismiss();
            callback.withdrawalCallback(data.body());
        }, progressAnimAlert);
    }
    public interface withdrawal {
        void withdrawalCallback(BaseEntity<WithdrawalBean> entity);
    }

    //获取likey验证随机数
    public void getRandom(getRandomBean callback){
        // Shows the shared dialog even though no body is sent. The random value reaches the
        // callback only after the dialog is gone.
        progressAnimAlert.show();
        Observable<Response<BaseEntity<GetRandomBean>>> observable = mModel.getRandom();
        mSubscriber.subscribe(observable,data->{
            progressAnimAlert.dismiss();
            callback.getRandomBeanCallback(data.body());
        }, progressAnimAlert);
    }
    public interface getRandomBean {
        void getRandomBeanCallback(BaseEntity<GetRandomBean> entity);
    }

    //余额提取至返利账户
    public void balanceToAccp(AmountBody body, balanceToAccp callback){
        progressAnimAlert.show();
        Observable<Response<BaseEntity<String>>> observable = mModel.balanceToAccp(body);
        mSubscriber.subscribe(observable,data->{
            // Dismissing before the callback means a callback that opens its own dialog or leaves
            // the screen does not leave this spinner showing.
            progressAnimAlert.dismiss();
            callback.balanceToAccpCallback(data.body());
        }, progressAnimAlert);
    }
    public interface balanceToAccp {
        void balanceToAccpCallback(BaseEntity<String> entity);
    }

    //获取用户资产
    public void getUserAsset(getUserAsset callback){
        // The model method is getAsset, not getUserAsset. Trace the request through the model by
        // that name.
        Observable<Response<BaseEntity<UserAssetBean>>> observable = mModel.getAsset();
        mSubscriber.subscribe(observable,data->{
            callback.getUserAssetCallback(data.body());
        });
    }
    public interface getUserAsset {
        void getUserAssetCallback(BaseEntity<UserAssetBean> entity);
    }

    //修改用户信息接口
     public void updateUserInfo(InformationBody body, InformationCallback callback){

         // Forwards the caller's InformationBody unchanged to the model's information method. No
         // field is checked here.
         Observable<Response<BaseEntity<String>>> observable = mModel.information(body);
         mSubscriber.subscribe(observable,data->{
             callback.InformationCallback(data.body());
         });

     }
     public interface InformationCallback{
         void InformationCallback(BaseEntity<String> entity);
     }
    //验证真实姓名及身份号的匹配性
    public void autonym(AuTonymBody body, autonym callback){
        // No field of AuTonymBody is checked before the model call, so empty values are passed
        // along as they are.
        Observable<Response<BaseEntity<String>>> observable = mModel.autonym(body);
        mSubscriber.subscribe(observable,data->{
            callback.autonymCallback(data.body());
        });
    }
    public interface autonym{
        void autonymCallback(BaseEntity<String> entity);
    }

    //上传图片
    public void uploadPictures(MultipartBody.Part body, uploadCallback callback){
        // Expects a MultipartBody.Part already built by the caller, including its form field name
        // and the RequestBody with its media type.
        Observable<Response<BaseEntity<String>>> observable = mModel.uploadPictures(body);
        mSubscriber.subscribe(observable,data->{
            callback.uploadCallback(data.body());
        });
    }
    public interface uploadCallback{//上传图片
        void uploadCallback(BaseEntity<String> entity);
    }

    //获取省市
    public void provinces( provinces callback){
        Observable<Response<BaseEntity<ProvincesBean>>> observable = mModel.provinces();
        mSubscriber.subscribe(observable,data->{
            callback.provincesCallback(data.body());
        });
    }
    public interface provinces{//获取省市
        void provincesCallback(BaseEntity<ProvincesBean> entity);
    }

    //获取用户收货地址信息
    public void deliveryAddress(NumberBeans bean, com.uu.shop.my.presenter.InformationPresenter.userAddress callback){
        Observable<Response<BaseEntity<DeliveryAddressBean>>> observable = mModel.userAddress(bean);
        mSubscriber.subscribe(observable,data->{
            callback.userAddressCallback(data.body());
        });
    }

    public interface userAddress{
        void userAddressCallback(BaseEntity<DeliveryAddressBean> deliveryAddressBean);
    }

    //添加用户收货地址信息
    public void addUserAddress( LocationBody body, addUserCallback callback){
        // Adding and updating both take a LocationBody. Only the model method called tells them
        // apart.
        Observable<Response<BaseEntity<String>>> observable = mModel.addUserAddress(body);
        mSubscriber.subscribe(observable,data->{
            callback.addUserCallback(data.body());
        });
    }
    public interface addUserCallback {//添加用户收货地址信息
        void addUserCallback(BaseEntity<String> entity);
    }

    //修改用户收货地址信息
    public void upDataAddress(LocationBody body, upDataAddress callback){
        Observable<Response<BaseEntity<String>>> observable = mModel.upDataAddress(body);
        mSubscriber.subscribe(observable,data->{
            callback.upDataAddress(data.body());
        });
    }
    public interface upDataAddress {//修改用户收货地址信息
        /**
         * The interface, its method and the presenter method are all named upDataAddress.
         */
        void upDataAddress(BaseEntity<String> entity);
    }

    //删除用户收货地址信息
    public void deleteAddress(IdBody body, deleteAddress callback){

        // There is no local check that the address exists. The result of deleting a missing entry
        // is known only from the returned entity.
        Observable<Response<BaseEntity<String>>> observable = mModel.deleteAddress(body);
        mSubscriber.subscribe(observable,data->{
            callback.deleteAddress(data.body());
        });
    }
    public interface deleteAddress {
        void deleteAddress(BaseEntity<String> entity);
    }

    //解除绑定
    public void unlinkedAcct(UnlinkedAcctBody body, unlinkedAcctCallback callback){
        Observable<Response<BaseEntity<UnlinkedAcctBean>>> observable = mModel.unlinkedAcct(body);
        mSubscriber.subscribe(observable,data->{
            callback.unlinkedAcctCallback(data.body());
        });
    }
    public interface unlinkedAcctCallback {
        void unlinkedAcctCallback(BaseEntity<UnlinkedAcctBean> entity);
    }

    //获取协议
    public void getServiceAgreement(getServiceAgreementCallback getServiceAgreementCallback){
        // Like the privacy agreement fetch below, it takes no argument, returns the text as a
        // BaseEntity<String> and shows no dialog.
        Observable<Response<BaseEntity<String>>> observable = mModel.getServiceAgreement();
        mSubscriber.subscribe(observable,data->{
            getServiceAgreementCallback.getServiceAgreement( data.body() );
        });
    }
    public interface getServiceAgreementCallback {
        void getServiceAgreement(BaseEntity<String> entity);
    }

    public void getUserPrivacyAgreement(getUserPrivacyAgreementCallback getUserPrivacyAgreementCallback){
        Observable<Response<BaseEntity<String>>> observable = mModel.getUserPrivacyAgreement();
        mSubscriber.subscribe(observable,data->{
            getUserPrivacyAgreementCallback.getUserPrivacyAgreement( data.body() );
        });
    }
    public interface getUserPrivacyAgreementCallback {
        void getUserPrivacyAgreement(BaseEntity<String> entity);
    }
}
