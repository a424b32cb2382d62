/*
 * Issues the category page's two GET requests through Retrofit. Each public method builds a
 * ClassifyInterface client from the shared factory and returns its Observable unsubscribed, so
 * nothing is sent until a presenter subscribes to it.
 */
package com.uu.shop.classify.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.home.bean.GoodsAreasBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Category page requests: the category tree and the goods areas, the same endpoints that
 * SingleModel and HomeModel call.
 */
public class ClassifyModel extends BaseModel {

    public interface ClassifyInterface {
        @GET("goods/getCategoryTree")
        Observable<Response<BaseEntity<List<ClassifyBean>>>> reclassify();

        @GET("goods/getGoodsAreas")
        Observable<Response<BaseEntity<List<GoodsAreasBean>>>> goodsAreas();
    }

    /**
     * The Response wrapper keeps the HTTP status alongside the envelope, and ClassifyPresenter
     * unwraps it with body().
     */
    public Observable<Response<BaseEntity<List<ClassifyBean>>>> reclassify() {
        return retrofitFactory.create(ClassifyInterface.class).reclassify();
    }

    public Observable<Response<BaseEntity<List<GoodsAreasBean>>>> goodsAreas() {
        return retrofitFactory.create(ClassifyInterface.class).goodsAreas();
    }
}
