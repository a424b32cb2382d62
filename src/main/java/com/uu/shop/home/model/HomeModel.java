/*
 * Declares Retrofit endpoints for recommended goods, index banners, featured goods, goods areas
 * and the index pop-up config, and wraps each in a method that builds the interface from the
 * retrofitFactory inherited from BaseModel and returns the Observable unchanged.
 */
package com.uu.shop.home.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.home.bean.BannerBean;
import com.uu.shop.home.bean.GoodsAreasBean;
import com.uu.shop.home.bean.HandpickBean;
import com.uu.shop.home.bean.HomeListBean;
import com.uu.shop.home.bean.IndexPop;
import com.uu.shop.home.bean.NumberBeans;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class HomeModel extends BaseModel {

    public interface homeApi {
        /**
         * The only POST here: the NumberBeans object is serialized as the request body, while the
         * other four calls send no body.
         */
        @POST("goods/recommendGoods")
        Observable<Response<BaseEntity<HomeListBean>>> api(@Body NumberBeans numberBeans);

        /**
         * indexBanner is a fixed path segment, so this call always fetches that one banner set.
         */
        @GET("home/getBanners/indexBanner")
        Observable<Response<BaseEntity<List<BannerBean>>>> bannerApi();

        @GET("goods/featuredGoods")
        Observable<Response<BaseEntity<List<HandpickBean>>>> handpick();

        @GET("goods/getGoodsAreas")
        Observable<Response<BaseEntity<List<GoodsAreasBean>>>> goodsAreas();

       @GET("config/indexPopUpWindow")
        Observable<Response<BaseEntity<IndexPop>>> getConfig();
    }


    /**
     * Each wrapper only forwards; nothing is sent until the returned Observable is subscribed.
     */
    public Observable<Response<BaseEntity<HomeListBean>>> homeList(NumberBeans numberBeans) {

        return retrofitFactory.create(homeApi.class).api(numberBeans);

    }

    public Observable<Response<BaseEntity<List<BannerBean>>>> bannerList() {
        return retrofitFactory.create(homeApi.class).bannerApi();
    }

    public Observable<Response<BaseEntity<List<HandpickBean>>>> handpick() {
        return retrofitFactory.create(homeApi.class).handpick();
    }

    public Observable<Response<BaseEntity<List<GoodsAreasBean>>>> goodsAreas() {
        return retrofitFactory.create(homeApi.class).goodsAreas();
    }

    public Observable<Response<BaseEntity<IndexPop>>> getConfig(){
        return retrofitFactory.create(homeApi.class).getConfig();
    }
}
