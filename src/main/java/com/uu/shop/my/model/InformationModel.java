/*
 * Groups the account HTTP calls: profile update, image upload, real-name check, withdrawal and its
 * SMS check, asset lookup, balance transfer, place tree and address add, update and delete,
 * find-password apply and verify, card bind apply and verify, bound cards, unbinding, share
 * amounts, a random value and two agreement texts. InformationInterface declares each endpoint for
 * Retrofit, and every public method asks the inherited retrofitFactory for an implementation and
 * forwards its argument unchanged. Each call yields an Observable of the raw Retrofit Response
 * around a BaseEntity, so non-2xx HTTP replies arrive as values the caller must inspect, while
 * network failures arrive as errors.
 */
package com.uu.shop.my.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class InformationModel extends BaseModel {

    /**
     * Retrofit builds an implementation from these annotations; each path is resolved against the
     * factory's base URL.
     */
    public interface InformationInterface {
        /**
         * Posts the profile body; the reply payload is only a string.
         */
        @POST("updateUserInfo")
        Observable<Response<BaseEntity<String>>> info(@Body InformationBody informationBody);

        @Multipart
        @POST("file/updload")
        Observable<Response<BaseEntity<String>>> uploadPictures(@Part MultipartBody.Part file);


        @POST("accp/kyc")
        Observable<Response<BaseEntity<String>>> autonym(@Body AuTonymBody autonymbody);

        //请款接口
        @POST("accp/withdrawal")
        Observable<Response<BaseEntity<WithdrawalBean>>> withdrawal(@Body WithdrawalBody withdrawalBody);

        //短信验证接口
        @POST("accp/validationSmsForWithdraw")
        Observable<Response<BaseEntity<String>>> validationSmsForWithdraw(@Body ValidationBody validationBody);



        //资产信息接口用户资产信息
        @GET("userAsset/getUserAsset")
        Observable<Response<BaseEntity<UserAssetBean>>> getUserAsset();

        //余额转Accp
        @POST("accp/balanceToAccp")
        Observable<Response<BaseEntity<String>>> balanceToAccp(@Body AmountBody body);

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * segment of the base URL, unlike the relative paths around it.
         */
        @GET("/userAddress/getPlaceTree")
        Observable<Response<BaseEntity<ProvincesBean>>> provinces();

        /**
         * Also root-absolute, and takes the same NumberBeans body type as the share-amount
         * endpoints.
         */
        @POST("/userAddress/getUserAddressList")
        Observable<Response<BaseEntity<DeliveryAddressBean>>> userAddress(@Body NumberBeans numberBeans);


        /**
         * Add and update both post a LocationBody; only the path tells the server which action to
         * take.
         */
        @POST("userAddress/add")
        Observable<Response<BaseEntity<String>>> addUserAddress(@Body LocationBody body);

        @POST("userAddress/update")
        Observable<Response<BaseEntity<String>>> upDataAddress(@Body LocationBody body);

        /**
         * Deletes by the id in an IdBody; the reply payload is a string.
         */
        @POST("userAddress/delete")
        Observable<Response<BaseEntity<String>>> deleteAddress(@Body IdBody body);

        @GET("accp/findPasswordApply")
        Observable<Response<BaseEntity<FindPasswordApplyBean>>> findPasswordApply();

        /**
         * Second step of the find-password pair whose first step is findPasswordApply above.
         */
        @POST("accp/findPasswordVerify")
        Observable<Response<BaseEntity<String>>> findPwdVerify(@Body FindPasswordVerifyBody findPasswordVerifyBody);

        //个人换卡申请
        @POST("accp/individualBindcardApply")
        Observable<Response<BaseEntity<IndividualApplyBean>>> IndividualApply(@Body IndividualApplyBody model);

        //个人换卡验证
        @POST("accp/individualBindcardVerify")
        Observable<Response<BaseEntity<IndividualVerifyBean>>> individualBindcardVerify(@Body IndividualVerifyBody model);

        //获取已绑定卡的信息
        @GET("accp/getAccpCards")
        Observable<Response<BaseEntity<List<GetAccCards>>>> getAccpCards();

        /**
         * The superior and seller share endpoints take the same NumberBeans body and differ only
         * in path and reply type.
         */
        @POST("userAsset/getSuperiorShareAmount")
        Observable<Response<BaseEntity<SuperiorShareAmountBean>>> getSuperiorShareAmount(@Body NumberBeans numberBeans);

        @POST("userAsset/getSellerShareAmount")
        Observable<Response<BaseEntity<SellerShareAmountBean>>> getSellerShareAmount(@Body NumberBeans numberBeans);

        //解除绑定的银行卡
        @POST("accp/unlinkedacct")
        Observable<Response<BaseEntity<UnlinkedAcctBean>>> unlinkedAcct(@Body UnlinkedAcctBody model);

        /**
         * ANDROID is a fixed path segment, not a parameter, so every call requests the same URL.
         */
        @GET("accp/getRandom/ANDROID")
        Observable<Response<BaseEntity<GetRandomBean>>> getRandom();

        /**
         * Both agreement endpoints take no parameters and return their text as the string payload.
         */
        @GET("config/serviceAgreement")
        Observable<Response<BaseEntity<String>>> getServiceAgreement();
        @GET("config/userPrivacyAgreement")
        Observable<Response<BaseEntity<String>>> getUserPrivacyAgreement();

    }

    /**
     * Each wrapper calls retrofitFactory.create on every call rather than keeping the interface,
     * then forwards; Retrofit sends nothing until the returned Observable is subscribed.
     */
    public Observable<Response<BaseEntity<FindPasswordApplyBean>>> findPasswordApply() {
        return retrofitFactory.create(InformationInterface.class).findPasswordApply();
    }

    public Observable<Response<BaseEntity<String>>> findPwdVerify(FindPasswordVerifyBody findPasswordVerifyBody) {
        return retrofitFactory.create(InformationInterface.class).findPwdVerify(findPasswordVerifyBody);
    }

    //个人换卡申请
    public Observable<Response<BaseEntity<IndividualApplyBean>>> IndividualApply(IndividualApplyBody bean) {
        // The reply carries the token and transaction sequence number held in IndividualApplyBean.
        return retrofitFactory.create(InformationInterface.class).IndividualApply(bean);
    }

    //个人换卡验证
    public Observable<Response<BaseEntity<IndividualVerifyBean>>> individualBindcardVerify(IndividualVerifyBody bean) {
        // IndividualVerifyBean has no fields, so only the BaseEntity wrapper and the HTTP status
        // carry the outcome.
        return retrofitFactory.create(InformationInterface.class).individualBindcardVerify(bean);
    }

    //解除绑定的银行卡
    public Observable<Response<BaseEntity<UnlinkedAcctBean>>> unlinkedAcct(UnlinkedAcctBody bean) {
        return retrofitFactory.create(InformationInterface.class).unlinkedAcct(bean);
    }


    /**
     * 更新用户信息
     */
    public Observable<Response<BaseEntity<String>>> information(InformationBody informationBody) {
        // The public name differs from the interface's info method; both post to updateUserInfo.
        return retrofitFactory.create(InformationInterface.class).info(informationBody);
    }

    //获取已绑定卡的信息
    public Observable<Response<BaseEntity<List<GetAccCards>>>> getAccpCards() {
        // The payload is a List of GetAccCards, so callers read a collection rather than a single
        // card.
        return retrofitFactory.create(InformationInterface.class).getAccpCards();
    }


    public Observable<Response<BaseEntity<GetRandomBean>>> getRandom() {
        return retrofitFactory.create(InformationInterface.class).getRandom();
    }

    /**
     * 上传图片
     */
    public Observable<Response<BaseEntity<String>>> uploadPictures(MultipartBody.Part file) {
        // The caller builds the part; this method adds no name or content type.
        return retrofitFactory.create(InformationInterface.class).uploadPictures(file);
    }

    /**
     * 实名认证
     */
    public Observable<Response<BaseEntity<String>>> autonym(AuTonymBody autonymBody) {
        return retrofitFactory.create(InformationInterface.class).autonym(autonymBody);
    }

    /**
     * 请款接口
     */
    public Observable<Response<BaseEntity<WithdrawalBean>>> withdrawal(WithdrawalBody withdrawalBody) {
        // The withdrawal reply carries a WithdrawalBean, while the SMS validation below returns
        // only a string.
        return retrofitFactory.create(InformationInterface.class).withdrawal(withdrawalBody);
    }

    /**
     * 短信验证接口
     */
    public Observable<Response<BaseEntity<String>>> validationSmsForWithdraw(ValidationBody validationBody) {
        return retrofitFactory.create(InformationInterface.class).validationSmsForWithdraw(validationBody);
    }

    /**
     * 获取用户资产信息
     */
    public Observable<Response<BaseEntity<UserAssetBean>>> getAsset() {
        // Named getAsset but calls getUserAsset; MyModel.getAsset hits the same endpoint with the
        // same reply type.
        return retrofitFactory.create(InformationInterface.class).getUserAsset();
    }

    /**
     * 余额转Accp
     */
    public Observable<Response<BaseEntity<String>>> balanceToAccp(AmountBody body) {
        // The AmountBody is sent as-is; no amount check happens on this side.
        return retrofitFactory.create(InformationInterface.class).balanceToAccp(body);
    }

    /**
     * 地区选择
     */
    public Observable<Response<BaseEntity<ProvincesBean>>> provinces() {
        // Uses the root-absolute place-tree path declared on the interface.
        return retrofitFactory.create(InformationInterface.class).provinces();
    }

    public Observable<Response<BaseEntity<DeliveryAddressBean>>> userAddress(NumberBeans numberBeans) {
        // Same root-absolute address list path and body type that OrderModel.userAddress calls.
        return retrofitFactory.create(InformationInterface.class).userAddress(numberBeans);
    }

    /**
     * 地址添加
     */
    public Observable<Response<BaseEntity<String>>> addUserAddress(LocationBody params) {
        return retrofitFactory.create(InformationInterface.class).addUserAddress(params);
    }

    public Observable<Response<BaseEntity<String>>> upDataAddress(LocationBody params) {
        return retrofitFactory.create(InformationInterface.class).upDataAddress(params);
    }

    public Observable<Response<BaseEntity<String>>> deleteAddress(IdBody body) {
        return retrofitFactory.create(InformationInterface.class).deleteAddress(body);
    }

    public Observable<Response<BaseEntity<SuperiorShareAmountBean>>> getSuperiorShareAmount(NumberBeans numberBeans) {
        return retrofitFactory.create(InformationInterface.class).getSuperiorShareAmount(numberBeans);
    }

    public Observable<Response<BaseEntity<SellerShareAmountBean>>> getSellerShareAmount(NumberBeans numberBeans) {
        return retrofitFactory.create(InformationInterface.class).getSellerShareAmount(numberBeans);
    }

    public Observable<Response<BaseEntity<String>>> getServiceAgreement() {
        return retrofitFactory.create(InformationInterface.class).getServiceAgreement();
    }
    public Observable<Response<BaseEntity<String>>> getUserPrivacyAgreement() {
        return retrofitFactory.create(InformationInterface.class).getUserPrivacyAgreement();
    }
}
