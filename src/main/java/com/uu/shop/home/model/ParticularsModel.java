/*
 * Declares Retrofit endpoints to fetch goods by id, add to cart and fetch SKU data, and wraps each
 * in a method that builds the interface from the inherited retrofitFactory and returns its
 * Observable.
 */
package com.uu.shop.home.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.home.bean.GoodsByIdBean;
import com.uu.shop.home.bean.GoodsSkuBean;
import com.uu.shop.home.bean.GoodsSkuBody;
import com.uu.shop.shopping.bean.CartAddBody;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ParticularsModel extends BaseModel {
    public interface ParticularsInterface {

        /**
         * The id string replaces {id} in the path and is URL-encoded by Retrofit; a null id makes
         * Retrofit throw instead of sending the request.
         */
        @GET("goods/getGoodsById/{id}")
        Observable<Response<BaseEntity<GoodsByIdBean>>> GoodsById(@Path("id") String id);

        @POST("cart/add")
        Observable<Response<BaseEntity<String>>> CartAdd(@Body CartAddBody cartAddBody);
        @POST("goods/getUuGoodsSku")
        Observable<Response<BaseEntity<GoodsSkuBean>>>getSku(@Body GoodsSkuBody goodsSkuBody);

    }


    public Observable<Response<BaseEntity<GoodsByIdBean>>> goodsById(String id) {
        return retrofitFactory.create(ParticularsInterface.class).GoodsById(id);
    }

    /**
     * carAdd forwards to CartAdd; its body type comes from the shopping package, not the home
     * beans.
     */
    public Observable<Response<BaseEntity<String>>> carAdd(CartAddBody cartAddBody) {
        return retrofitFactory.create(ParticularsInterface.class).CartAdd(cartAddBody);
    }
    public Observable<Response<BaseEntity<GoodsSkuBean>>>getSku(GoodsSkuBody goodsSkuBody){
        return retrofitFactory.create(ParticularsInterface.class).getSku(goodsSkuBody);
    }
}
