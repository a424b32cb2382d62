/*
 * Declares the cart and checkout HTTP endpoints as a Retrofit interface and gives one wrapper
 * method per endpoint. Each wrapper asks BaseModel's retrofitFactory for a CarInterface proxy and
 * returns the call's Observable without subscribing. The request is sent only when a caller such
 * as CarPresenter subscribes. Results keep the Retrofit Response, so the HTTP status is still
 * available next to the BaseEntity body.
 */
package com.uu.shop.shopping.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.home.bean.CreateOrderFromCartBody;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.shopping.bean.CarBean;
import com.uu.shop.shopping.bean.CardOrderBean;
import com.uu.shop.shopping.bean.CartAddBody;
import com.uu.shop.shopping.bean.CartDeleteBody;
import com.uu.shop.shopping.bean.CartUpDateBody;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class CarModel extends BaseModel {

    public Observable<Response<BaseEntity<CarBean>>> cartGoods(NumberBeans carBeans) {
        // A new proxy is created on every call; no CarInterface instance is kept in a field.
        return retrofitFactory.create(CarModel.CarInterface.class).cartGoods(carBeans);

    }

    // 购物车添加
    public Observable<Response<BaseEntity<String>>> CarAdd(CartAddBody carAddBody) {
        return retrofitFactory.create(CarModel.CarInterface.class).CartAdd(carAddBody);

    }
    // 购物车修改
    public Observable<Response<BaseEntity<String>>> cartUpdate(CartUpDateBody carUpDateBody) {
        return retrofitFactory.create(CarModel.CarInterface.class).CartUpDate(carUpDateBody);

    }
    // 删除购物车
    public Observable<Response<BaseEntity<String>>> cartDelete(CartDeleteBody delete) {
        return retrofitFactory.create(CarModel.CarInterface.class).cartDelete(delete);

    }


    //下单
    public Observable<Response<BaseEntity<CardOrderBean>>> cartOrder(CreateOrderFromCartBody order) {
        return retrofitFactory.create(CarModel.CarInterface.class).cardOrder(order);

    }


    /**
     * Every endpoint is a POST whose only parameter is serialized as the request body. Paths are
     * relative to the Retrofit base URL.
     */
    public interface CarInterface {

        @POST("cart/getCartGoods")
        Observable<Response<BaseEntity<CarBean>>> cartGoods(@Body NumberBeans numberBeans);

        @POST("cart/add")
        Observable<Response<BaseEntity<String>>> CartAdd(@Body CartAddBody body);

        @POST("cart/update")
        Observable<Response<BaseEntity<String>>> CartUpDate(@Body CartUpDateBody bodys);

        /**
         * Order creation sits under order/ rather than cart/, and its body type comes from the
         * home package.
         */
        @POST("order/createOrderFromCart")
        Observable<Response<BaseEntity<CardOrderBean>>> cardOrder(@Body CreateOrderFromCartBody order);

        @POST("cart/delete")
        Observable<Response<BaseEntity<String>>> cartDelete(@Body CartDeleteBody delete);

    }


}
