/*
 * Connects a screen to MyModel for thirteen requests. Six take no argument, and seven forward a
 * caller-built body, bean or string unchanged. Each method takes one Retrofit observable from the
 * model and registers it with the inherited mSubscriber, whose success lambda passes
 * Response.body() to the callback given with that call. The class holds no state beyond the
 * inherited view and model, so calls may run in any order or overlap, and each result goes only to
 * its own callback.
 */
package com.uu.shop.my.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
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
import com.uu.shop.my.model.MyModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * Each method forwards the model observable to mSubscriber.subscribe and passes the response body
 * to a single-method callback. Nothing here shows a progress dialog or stores results.
 */
public class MyPresenter extends BasePresenter<IView, MyModel> {


    /**
     * Builds no dialog, so unlike InformationPresenter the constructor never calls
     * mView.getContext().
     */
    public MyPresenter(IView mView, MyModel mModel) {
        super(mView, mModel);
    }


    //查询用户基本信息
    public void UserInfo(UserInfoCallback userInfoCallback) {
        Observable<Response<BaseEntity<UserInFoBean>>> observable = mModel.userInfo();
        mSubscriber.subscribe(observable, data -> {
            // body() is null for a non-2xx response and is forwarded unchecked, so the callback
            // must test it before reading user fields.
            userInfoCallback.callback(data.body());
        });
    }


    /**
     * The only interface in this class whose method is named plain callback. Implementations must
     * use that name.
     */
    public interface UserInfoCallback {//查询用户基本信息
        void callback(BaseEntity<UserInFoBean> data);
    }


    //获取用户资产
    public void getUserAsset(getUserAsset getUserAsset) {
        // Uses MyModel's getAsset. InformationPresenter has a method with the same name that goes
        // through InformationModel instead.
        Observable<Response<BaseEntity<UserAssetBean>>> observable = mModel.getAsset();
        mSubscriber.subscribe(observable, data -> {
            getUserAsset.getUserAssetCallback(data.body());
        });
    }

    public interface getUserAsset {
        void getUserAssetCallback(BaseEntity<UserAssetBean> entity);
    }

    //邀请好友
    public void getInviteInfo(getInviteInfoCallback getInviteInfoCallback) {
        Observable<Response<BaseEntity<GetInviteInfoBean>>> observable = mModel.getInviteInfo();
        mSubscriber.subscribe(observable, data -> {
            getInviteInfoCallback.getInviteInfoCallback(data.body());
        });
    }

    public interface getInviteInfoCallback {
        void getInviteInfoCallback(BaseEntity<GetInviteInfoBean> getInviteInfoBean);
    }

    //商品寄售列表
    public void getConsignmentQueue(ConsignmentQueueBody body, getConsignmentQueueCallback getConsignmentQueueCallback) {
        // The ConsignmentQueueBody is forwarded exactly as built, so its fields are entirely the
        // caller's responsibility.
        Observable<Response<BaseEntity<GetConsignmentQueue>>> observable = mModel.getConsignmentQueue(body);
        mSubscriber.subscribe(observable, data -> {
            getConsignmentQueueCallback.getConsignmentQueue(data.body());
        });
    }

    public interface getConsignmentQueueCallback {
        void getConsignmentQueue(BaseEntity<GetConsignmentQueue> data);
    }


    //获取返利日志
    public void getReleaseLogBean(String ACCT_CD,getReleaseCallback callback) {
        // ACCT_CD goes straight to the model as a string. A null or empty value is not rejected
        // here.
        Observable<Response<BaseEntity<List<GetReleaseLogBean>>>> observable = mModel.getReleaseLogBean(ACCT_CD);
        mSubscriber.subscribe(observable, data -> {
            callback.getReleaseCallback(data.body());
        });
    }

    public interface getReleaseCallback { //获取返利日志
        void getReleaseCallback(BaseEntity<List<GetReleaseLogBean>> entity);
    }

    //获取优惠券日志
    public void getCouponLog(CouponLogBody body, getCouponLogCallback getCouponLogCallback) {
        // The CouponLogBody is forwarded unchanged. The callback receives a single CouponLogBean
        // rather than a list.
        Observable<Response<BaseEntity<CouponLogBean>>> observable = mModel.getCouponLog(body);
        mSubscriber.subscribe(observable, data -> {
            getCouponLogCallback.getCouponLogCallback(data.body());
        });
    }

    public interface getCouponLogCallback {//获取优惠券日志
        void getCouponLogCallback(BaseEntity<CouponLogBean> entity);
    }

    //提现订单
    public void getWithdrawOrders(NumberBeans bean, getWithdrawOrdersCallback getWithdrawOrdersCallback) {
        // Withdrawal and transfer order lists take the same NumberBeans input. Only the model
        // method called differs.
        Observable<Response<BaseEntity<WithdrawOrdersBean>>> observable = mModel.getWithdrawOrders(bean);
        mSubscriber.subscribe(observable, data -> {
            getWithdrawOrdersCallback.getWithdrawOrdersCallback(data.body());
        });
    }

    public interface getWithdrawOrdersCallback {
        void getWithdrawOrdersCallback(BaseEntity<WithdrawOrdersBean> entity);
    }

    //获取转账订单
    public void getTransferOrders(NumberBeans bean, getTransferOrdersCallback getTransferOrdersCallback) {
        Observable<Response<BaseEntity<TransferOrdersBean>>> observable = mModel.getTransferOrders(bean);
        mSubscriber.subscribe(observable, data -> {
            getTransferOrdersCallback.getTransferOrdersCallback(data.body());
        });
    }

    public interface getTransferOrdersCallback {
        void getTransferOrdersCallback(BaseEntity<TransferOrdersBean> entity);
    }
    //获取用户返利币日志记录
    public void getCoinLog(CoinLogBody bean, getCoinLogCallback getCoinLogCallback) {
        // Takes a CoinLogBody named bean, which is passed through unchanged.
        Observable<Response<BaseEntity<CoinLogBean>>> observable = mModel.getCoinLog(bean);
        mSubscriber.subscribe(observable, data -> {
            getCoinLogCallback.getCoinLogCallback(data.body());
        });
    }

    public interface getCoinLogCallback {
        void getCoinLogCallback(BaseEntity<CoinLogBean> entity);
    }

    //获取userToken
    public void getOnceToken(getOnceTokenCallback getOnceTokenCallback) {
        // Each call fetches a new token and nothing caches it. A caller that needs the token again
        // must keep the delivered value or call again.
        Observable<Response<BaseEntity<String>>> observable = mModel.getOnceToken();
        mSubscriber.subscribe(observable, data -> {
            getOnceTokenCallback.getOnceTokenCallback(data.body());
        });
    }

    public interface getOnceTokenCallback {//获取userToken
        void getOnceTokenCallback(BaseEntity<String> entity);
    }

    //获取在线客服电话
    public void getServicePhone(ServicePhoneCallback callback) {
        // The whole list is delivered, so the callback decides which entry to show and must handle
        // an empty list.
        Observable<Response<BaseEntity<List<String>>>> observable = mModel.configServicePhone();
        mSubscriber.subscribe(observable, data -> {
            callback.ServicePhoneCallback(data.body());
        });
    }

    public interface ServicePhoneCallback{//获取在线客服电话
        void ServicePhoneCallback(BaseEntity<List<String>> entity);
    }

    //获取在线客服微信
    public void getServiceWeChat(ServiceWeChatCallback callback) {
        // Mirrors the phone lookup through configServiceWeChat. It has the same List<String>
        // payload and the same empty-list case.
        Observable<Response<BaseEntity<List<String>>>> observable = mModel.configServiceWeChat();
        mSubscriber.subscribe(observable, data -> {
            callback.ServiceWeChatCallback(data.body());
        });
    }

    public interface ServiceWeChatCallback{//获取在线客服微信
        void ServiceWeChatCallback(BaseEntity<List<String>> entity);
    }

    //删除商品寄售列表
    public void consignmentQueueRefund(IdBody bean, consignmentQueueRefundCallback callback) {
        // Identifies the queue entry by IdBody. The result arrives through QueueRefundCallback.
        Observable<Response<BaseEntity<String>>> observable = mModel.consignmentQueueRefund(bean);
        mSubscriber.subscribe(observable, data -> {
            callback.QueueRefundCallback(data.body());
        });
    }

    /**
     * The method name QueueRefundCallback differs from the interface name, so implementations must
     * use that exact name.
     */
    public interface consignmentQueueRefundCallback{//删除商品寄售列表
        void QueueRefundCallback(BaseEntity<String> entity);
    }
}
