/*
 * Wraps the order and checkout calls: creating an order from the cart, listing order goods,
 * fetching one order and its pay order by id, cancelling a pay order, confirming receipt, changing
 * an order's address, and reading the address list and the default address. orderInterface
 * declares the Retrofit endpoints, and each public method creates an implementation from the
 * inherited retrofitFactory and forwards its argument unchanged. Replies come as Observables of
 * the raw Response, so HTTP status and the BaseEntity are left to the caller.
 */
package com.uu.shop.my.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.home.bean.CreateOrderFromCartBody;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.bean.UserAddressBean;
import com.uu.shop.my.bean.ByOrderGoodsIdBean;
import com.uu.shop.my.bean.DeliveryAddressBean;
import com.uu.shop.my.bean.GetOrdersBean;
import com.uu.shop.my.bean.GetOrdersBody;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.bean.OrderUpdateBody;
import com.uu.shop.my.bean.getOrderByIdBean;
import com.uu.shop.shopping.bean.CardOrderBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class OrderModel extends BaseModel {

    public interface orderInterface {
        /**
         * The leading slash resolves from the host root; InformationModel declares the same path
         * and body type.
         */
        @POST("/userAddress/getUserAddressList")
        Observable<Response<BaseEntity<DeliveryAddressBean>>> userAddress(@Body NumberBeans numberBeans);

        @POST("order/createOrderFromCart")
        Observable<Response<BaseEntity<CardOrderBean>>> cardOrder(@Body CreateOrderFromCartBody bean);

        @POST("order/getOrderGoods")
        Observable<Response<BaseEntity<List<GetOrdersBean>>>> getOrderList(@Body GetOrdersBody bean);

        /**
         * Both by-id GETs URL-encode the string id into the path, so the id is passed as text, not
         * as an int.
         */
        @GET("order/getOrderGoodsById/{id}")
        Observable<Response<BaseEntity<getOrderByIdBean>>> getOrderById(@Path("id") String id);

        @GET("pay/getPayOrderByOrderGoodsId/{id}")
        Observable<Response<BaseEntity<ByOrderGoodsIdBean>>> getPayOrderByOrderGoodsId(@Path("id") String id);

        @GET("userAddress/getDefaultUserAddress")
        Observable<Response<BaseEntity<UserAddressBean>>> getAddress();

        /**
         * Cancel and receipt take the same IdBody type, so the path alone decides which action the
         * id is applied to.
         */
        @POST("pay/cancelPayOrder")
        Observable<Response<BaseEntity<String>>> cancelPayOrder(@Body IdBody bean);

        //确认收货
        @POST("order/receipt")
        Observable<Response<BaseEntity<String>>> receipt(@Body IdBody bean);
        //修改订单的收货地址
        @POST("order/orderUpdate")
        Observable<Response<BaseEntity<String>>> orderUpdate(@Body OrderUpdateBody bean);


    }

    public Observable<Response<BaseEntity<CardOrderBean>>> cartOrder(CreateOrderFromCartBody bean) {
        // The interface method is cardOrder while this wrapper is cartOrder; both post a
        // CreateOrderFromCartBody to order/createOrderFromCart and expect a CardOrderBean.
        return retrofitFactory.create(OrderModel.orderInterface.class).cardOrder(bean);
    }

    public Observable<Response<BaseEntity<DeliveryAddressBean>>> userAddress(NumberBeans numberBeans) {
        return retrofitFactory.create(OrderModel.orderInterface.class).userAddress(numberBeans);
    }


    public Observable<Response<BaseEntity<List<GetOrdersBean>>>> getOrderList(GetOrdersBody bean) {
        return retrofitFactory.create(OrderModel.orderInterface.class).getOrderList(bean);
    }

    public Observable<Response<BaseEntity<getOrderByIdBean>>> getOrderById(String id) {
        return retrofitFactory.create(OrderModel.orderInterface.class).getOrderById(id);
    }


    public Observable<Response<BaseEntity<ByOrderGoodsIdBean>>> getPayOrderByOrderGoodsId(String id) {
        return retrofitFactory.create(OrderModel.orderInterface.class).getPayOrderByOrderGoodsId(id);
    }


    public Observable<Response<BaseEntity<UserAddressBean>>> getAddress() {
        // Takes no argument; the server picks the default address and returns it as a
        // UserAddressBean.
        return retrofitFactory.create(OrderModel.orderInterface.class).getAddress();
    }

    public Observable<Response<BaseEntity<String>>> cancelPayOrder(IdBody bean) {
        return retrofitFactory.create(OrderModel.orderInterface.class).cancelPayOrder(bean);
    }


    //确认收货
    public Observable<Response<BaseEntity<String>>> receipt(IdBody bean) {
        return retrofitFactory.create(OrderModel.orderInterface.class).receipt(bean);
    }

    //修改订单的收货地址
    public Observable<Response<BaseEntity<String>>> orderUpdate(OrderUpdateBody bean) {
        // OrderUpdateBody carries the order id, address id and remark; unset int fields hold 0, so
        // the body always has values for them.
        return retrofitFactory.create(OrderModel.orderInterface.class).orderUpdate(bean);
    }

}
