/*
 * Wraps the account-page HTTP calls: user info, assets, invite info, consignment queue and its
 * refund, release log by id, coupon and coin logs, transfer and withdraw records, a once token,
 * and customer-service phone and WeChat lists. infoInterface declares the endpoints, and each
 * public method obtains a Retrofit implementation and forwards its argument. Every method returns
 * an Observable of the raw Response, so the caller checks the HTTP status and the BaseEntity
 * itself.
 */
package com.uu.shop.my.model;

import com.uu.okhttp.BaseEntity;
import com.uu.okhttp.RetrofitFactory;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.login.requestbean.UserInFoBean;
import com.uu.shop.my.bean.CoinLogBean;
import com.uu.shop.my.bean.CoinLogBody;
import com.uu.shop.my.bean.ConsignmentQueueBody;
import com.uu.shop.my.bean.CouponLogBean;
import com.uu.shop.my.bean.CouponLogBody;
import com.uu.shop.my.bean.GetConsignmentQueue;
import com.uu.shop.my.bean.GetInviteInfoBean;
import com.uu.shop.my.bean.GetReleaseLogBean;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.bean.TransferOrdersBean;
import com.uu.shop.my.bean.UserAssetBean;
import com.uu.shop.my.bean.WithdrawOrdersBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class MyModel extends BaseModel {

    /**
     * Every path here is relative, so each one extends the base URL's own path.
     */
    public interface infoInterface {
        @GET("getUserInfo")
        Observable<Response<BaseEntity<UserInFoBean>>> info();

        @GET("userAsset/getUserAsset")
        Observable<Response<BaseEntity<UserAssetBean>>> getUserAsset();

        @GET("user/getInviteInfo")
        Observable<Response<BaseEntity<GetInviteInfoBean>>> getInviteInfo();

        @POST("order/getConsignmentQueue")
        Observable<Response<BaseEntity<GetConsignmentQueue>>> getConsignmentQueue(@Body ConsignmentQueueBody body);

        /**
         * The id string is URL-encoded into the path segment, and the reply is a list of
         * GetReleaseLogBean entries.
         */
        @GET("order/getReleaseLog/{id}")
        Observable<Response<BaseEntity<List<GetReleaseLogBean>>>> getReleaseLog(@Path("id") String id);

        /**
         * Coupon and coin logs post their own body types, each carrying a flow type and page
         * number, while transfer and withdraw records post NumberBeans.
         */
        @POST("userAsset/getCouponLog")
        Observable<Response<BaseEntity<CouponLogBean>>> getCouponLog(@Body CouponLogBody body);

        @POST("userAsset/getTransferOrders")
        Observable<Response<BaseEntity<TransferOrdersBean>>> getTransferOrders(@Body NumberBeans body);

        @POST("userAsset/getWithdrawOrders")
        Observable<Response<BaseEntity<WithdrawOrdersBean>>> getWithdrawOrders(@Body NumberBeans body);

        @POST("userAsset/getCoinLog")
        Observable<Response<BaseEntity<CoinLogBean>>> getCoinLog(@Body CoinLogBody body);

        /**
         * Takes no arguments and returns a single string payload.
         */
        @GET("getOnceToken")
        Observable<Response<BaseEntity<String>>> getOnceToken();
        //获取各种收客服企业微信
        @GET("config/customerServiceWechat")
        Observable<Response<BaseEntity<List<String>>>> configServiceWeChat();
        //获取各种收客服电话
        @GET("config/customerServicePhone")
        Observable<Response<BaseEntity<List<String>>>> configServicePhone();

        //申请寄卖退款
        @POST("order/consignmentQueueRefund")
        Observable<Response<BaseEntity<String>>> consignmentQueueRefund(@Body IdBody idBody);

    }

    /**
     * 显示用户信息
     */
    public Observable<Response<BaseEntity<UserInFoBean>>> userInfo() {
        // Goes through RetrofitFactory.getInstance() rather than the inherited retrofitFactory
        // field the other methods use, so it follows whatever that singleton returns.
        return RetrofitFactory.getInstance().create(infoInterface.class).info();
    }

    public Observable<Response<BaseEntity<UserAssetBean>>> getAsset() {
        // Same endpoint and reply type as InformationModel.getAsset, built from this class's own
        // interface.
        return retrofitFactory.create(MyModel.infoInterface.class).getUserAsset();
    }

    public Observable<Response<BaseEntity<GetInviteInfoBean>>> getInviteInfo() {
        return retrofitFactory.create(infoInterface.class).getInviteInfo();
    }

    public Observable<Response<BaseEntity<GetConsignmentQueue>>> getConsignmentQueue(ConsignmentQueueBody body) {
        return retrofitFactory.create(infoInterface.class).getConsignmentQueue(body);
    }

    public Observable<Response<BaseEntity<List<GetReleaseLogBean>>>> getReleaseLogBean(String id) {
        // The wrapper name differs from the interface method; the id passes straight through as
        // the path value.
        return retrofitFactory.create(infoInterface.class).getReleaseLog(id);
    }

    public Observable<Response<BaseEntity<CouponLogBean>>> getCouponLog(CouponLogBody body) {
        return retrofitFactory.create(infoInterface.class).getCouponLog(body);
    }

    public Observable<Response<BaseEntity<TransferOrdersBean>>> getTransferOrders(NumberBeans body) {
        return retrofitFactory.create(infoInterface.class).getTransferOrders(body);
    }

    public Observable<Response<BaseEntity<WithdrawOrdersBean>>> getWithdrawOrders(NumberBeans body) {
        return retrofitFactory.create(infoInterface.class).getWithdrawOrders(body);
    }

    public Observable<Response<BaseEntity<CoinLogBean>>> getCoinLog(CoinLogBody body) {
        return retrofitFactory.create(infoInterface.class).getCoinLog(body);
    }

    public Observable<Response<BaseEntity<String>>> getOnceToken() {
        return retrofitFactory.create(infoInterface.class).getOnceToken();
    }


    /**
     * Phone and WeChat lists come back as plain strings; nothing here turns them into
     * ServicePhoneBean objects.
     */
    public Observable<Response<BaseEntity<List<String>>>> configServicePhone() {
        return retrofitFactory.create(infoInterface.class).configServicePhone();
    }
    public Observable<Response<BaseEntity<List<String>>>> configServiceWeChat() {
        return retrofitFactory.create(infoInterface.class).configServiceWeChat();
    }
    //申请寄卖退款
    public Observable<Response<BaseEntity<String>>> consignmentQueueRefund(IdBody idBody) {
        // Posts the IdBody to order/consignmentQueueRefund; the reply is only a string.
        return retrofitFactory.create(infoInterface.class).consignmentQueueRefund(idBody);
    }
}
