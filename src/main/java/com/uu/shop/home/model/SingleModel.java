/*
 * Declares Retrofit endpoints for the category tree, the tag list and a goods query, and wraps
 * each in a method that builds the interface from the inherited retrofitFactory and returns its
 * Observable unchanged.
 */
package com.uu.shop.home.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.home.bean.GoodsListBean;
import com.uu.shop.home.bean.SingleRequestBody;
import com.uu.shop.home.bean.TagsBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class SingleModel extends BaseModel {
  public interface ClassInterface{
       @GET("goods/getCategoryTree")
        Observable<Response<BaseEntity<List<ClassifyBean>>>> reclassify();
       @GET("goods/getTags")
         Observable<Response<BaseEntity<List<TagsBean>>>> tags();

      /**
       * The only call with a request body; the SingleRequestBody is serialized as the
       * goods/getGoods request, and the result is one GoodsListBean rather than a list.
       */
      @POST("goods/getGoods")
        Observable<Response<BaseEntity<GoodsListBean>>> Goods(@Body SingleRequestBody singleRequestBody);

  }

    public Observable<Response<BaseEntity<List<ClassifyBean>>>> reclassify() {
        return retrofitFactory.create(ClassInterface.class).reclassify();
    }

    public Observable<Response<BaseEntity<List<TagsBean>>>> tags(){
      return    retrofitFactory.create(ClassInterface.class).tags();
    }
    public Observable<Response<BaseEntity<GoodsListBean>>> Goods(SingleRequestBody singleRequestBody){
        return  retrofitFactory.create(ClassInterface.class).Goods(singleRequestBody);
    }

}
