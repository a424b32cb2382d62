/*
 * Connects a screen to OrderModel for order requests: creating an order from a cart, address
 * lookups, order list and detail, pay-order lookup, cancel, receipt and update. Each method takes
 * the model's observable for that request, registers it with the inherited mSubscriber, and hands
 * Response.body() to the caller's callback without transforming or storing it. Two methods deliver
 * through an interface other than their namesake: CardOrder through
 * FileOrderPresenter.CardOrderCallback, and receipt through cancelPayOrderCallback.
 */
package com.uu.shop.my.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.home.bean.CreateOrderFromCartBody;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.bean.UserAddressBean;
import com.uu.shop.home.presenter.FileOrderPresenter;
import com.uu.shop.my.bean.ByOrderGoodsIdBean;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.GetOrdersBean;
import com.uu.shop.my.bean.GetOrdersBody;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.bean.OrderUpdateBody;
import com.uu.shop.my.bean.getOrderByIdBean;
import com.uu.shop.my.model.OrderModel;
import com.uu.shop.shopping.bean.CardOrderBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * Each method forwards the model observable to mSubscriber.subscribe and passes the response body
 * to a single-method callback. A null body from a non-2xx Retrofit response is passed through as
 * is.
 */
public class OrderPresenter extends BasePresenter<IView, OrderModel> {


    /**
     * Builds no dialog and holds no fields of its own, so construction only passes the view and
     * model to the base class.
     */
    public OrderPresenter(IView mView, OrderModel mModel) {
        super(mView, mModel);
    }


    //获取订单信息（立即支付）
    public void CardOrder(CreateOrderFromCartBody body, FileOrderPresenter.CardOrderCallback callback) {
        Observable<Response<BaseEntity<CardOrderBean>>> observable = mModel.cartOrder(body);
        mSubscriber.subscribe(observable, data -> {
            callback.CardOrderCallback(data.body());
        });
    }

    public interface CardOrderCallback {
        void CardOrderCallback(BaseEntity<CardOrderBean> cardOrderBean);
    }


    //获取用户收货地址信息
    public void deliveryAddress(NumberBeans bean, userAddress callback) {
        Observable<Response<BaseEntity<DeliveryAddressBean>>> observable = mModel.userAddress(bean);
        mSubscriber.subscribe(observable, data -> {
            callback.userAddressCallback(data.body());
        });
    }

    public interface userAddress {//获取用户收货地址信息
        void userAddressCallback(BaseEntity<DeliveryAddressBean> deliveryAddressBean);
    }

    //获取用户配置的送货地址
    public void getAddress(getAddress callback) {
        // Takes no argument and returns a UserAddressBean, while deliveryAddress returns a
        // DeliveryAddressBean.
        Observable<Response<BaseEntity<UserAddressBean>>> observable = mModel.getAddress();
        mSubscriber.subscribe(observable, data -> {
            callback.getAddressCallback(data.body());
        });
    }

    public interface getAddress {//获取用户配置的送货地址
        void getAddressCallback(BaseEntity<UserAddressBean> entity);
    }

    //获取交易列表
    public void getOrderList(GetOrdersBody body, getOrderListCallback callback) {
        // The payload is a list, so the callback must handle both an empty list and a null body.
        Observable<Response<BaseEntity<List<GetOrdersBean>>>> observable = mModel.getOrderList(body);
        mSubscriber.subscribe(observable, data -> {
            callback.getOrderListCallback(data.body());
        });
    }

    public interface getOrderListCallback {//获取交易列表
        void getOrderListCallback(BaseEntity<List<GetOrdersBean>> entity);
    }


    //获取订单详情
    public void getOrderById(String ID, getOrderByIdCallback callback) {
        // ID is passed to the model as a raw string. A blank or null value is not checked here.
        Observable<Response<BaseEntity<getOrderByIdBean>>> observable = mModel.getOrderById(ID);
        mSubscriber.subscribe(observable, data -> {
            callback.getOrderByIdCallback(data.body());
        });
    }

    public interface getOrderByIdCallback {
        void getOrderByIdCallback(BaseEntity<getOrderByIdBean> entity);
    }

    //根据orderId获取PayOrder对象
    public void getPayOrderByOrderGoodsId(String ID, getPayOrderByOrderGoodsIdCallback callback) {
        // Like getOrderById, it forwards the ID string unchanged and wraps the result in a
        // BaseEntity.
        Observable<Response<BaseEntity<ByOrderGoodsIdBean>>> observable = mModel.getPayOrderByOrderGoodsId(ID);
        mSubscriber.subscribe(observable, data -> {
            callback.getPayOrderByOrderGoodsIdCallback(data.body());
        });
    }

    public interface getPayOrderByOrderGoodsIdCallback {
        void getPayOrderByOrderGoodsIdCallback(BaseEntity<ByOrderGoodsIdBean> entity);
    }

    //取消该笔订单
    public void cancelPayOrder(IdBody body,cancelPayOrderCallback callback) {
        Observable<Response<BaseEntity<String>>> observable = mModel.cancelPayOrder(body);
        mSubscriber.subscribe(observable, data -> {
            callback.cancelPayOrderCallback(data.body());
        });
    }

    public interface cancelPayOrderCallback {
        void cancelPayOrderCallback(BaseEntity<String> entity);
    }

    //确认收货publicReceipt
    public void receipt(IdBody body,cancelPayOrderCallback callback) {
        Observable<Response<BaseEntity<String>>> observable = mModel.receipt(body);
        mSubscriber.subscribe(observable, data -> {
            callback.cancelPayOrderCallback(data.body());
        });
    }

    public interface receiptCallback {
        void receiptCallback(BaseEntity<String> entity);
    }

    //修改支付订单的信息
    public void orderUpdate(OrderUpdateBody body,orderUpdateCallback callback) {
        // The callback method has the same name as this presenter method, orderUpdate.
        Observable<Response<BaseEntity<String>>> observable = mModel.orderUpdate(body);
        mSubscriber.subscribe(observable, data -> {
            callback.orderUpdate(data.body());
        });
    }

    public interface orderUpdateCallback {
        void orderUpdate(BaseEntity<String> entity);
    }
}
