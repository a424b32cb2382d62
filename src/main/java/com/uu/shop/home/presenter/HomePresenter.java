/*
 * Loads the home page's data: the paged list, banners, the daily pick, origin areas and an
 * IndexPop config. Each method builds an Observable from HomeModel, subscribes through
 * mSubscriber, and hands response.body() to its own callback interface. The methods share no state
 * beyond the inherited model and subscriber, so they can be called in any order. None of them
 * shows a dialog or checks the HTTP status, so a failed response reaches the callback as a null
 * body.
 */
package com.uu.shop.home.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.home.bean.BannerBean;
import com.uu.shop.home.bean.GoodsAreasBean;
import com.uu.shop.home.bean.HandpickBean;
import com.uu.shop.home.bean.HomeListBean;
import com.uu.shop.home.bean.IndexPop;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.home.model.HomeModel;
import com.uu.shop.home.ui.HomePage;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

public class HomePresenter extends BasePresenter<HomePage, HomeModel> {
    public HomePresenter(HomePage view, HomeModel model) {
        super(view, model);
    }

    /**
     * numberBeans goes to the model unchanged. The reply is a HomeListBean.
     */
    public void homeList(NumberBeans numberBeans, final HomeListCallback homeListCallback) {
        Observable observable= mModel.homeList(numberBeans);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<HomeListBean>>>() {
            @Override
            public void accept(Response<BaseEntity<HomeListBean>> response) {
                homeListCallback.HomeListCallback(response.body());
            }

        });
    }

    public interface HomeListCallback {
        void HomeListCallback(BaseEntity<HomeListBean> body);
    }

    public void BannerList(final BannerCallback bannerCallback) {
        Observable observable= mModel.bannerList();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<BannerBean>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<BannerBean>>> response) {
                // The whole envelope is forwarded, so the caller must tell an empty banner list
                // apart from a null body on failure.
                bannerCallback.BannerCallback(response.body());
            }

        });

    }

    public interface BannerCallback {
        void BannerCallback(BaseEntity<List<BannerBean>> body);
    }

    //每日一推
    public void HandPick(final HandPickCallback handPickCallback) {
        Observable observable= mModel.handpick();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<HandpickBean>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<HandpickBean>>> response) {
                // The list is passed through as received; this presenter does no filtering,
                // sorting or length check.
                handPickCallback.HandPickCallback(response.body());
            }

        });

    }

    public interface HandPickCallback {
        void HandPickCallback(BaseEntity<List<HandpickBean>> body);
    }

//    产地接口
    public void goodsAreas(final GoodsAreas goodsAreas) {
        Observable observable= mModel.goodsAreas();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<GoodsAreasBean>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<GoodsAreasBean>>> response) {
                goodsAreas.GoodsAreas(response.body());
            }

        });
    }

    public interface GoodsAreas {
        void GoodsAreas(BaseEntity<List<GoodsAreasBean>> body);
    }

    /**
     * getConfigcallback is not final, but Java lets the anonymous Consumer capture it because it
     * is effectively final; reassigning it inside this method would break compilation.
     */
    public void getConfig(getConfigCallback getConfigcallback) {
        Observable observable= mModel.getConfig();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<IndexPop>>>() {
            @Override
            public void accept(Response<BaseEntity<IndexPop>> response) {
                getConfigcallback.getConfig(response.body());
            }

        });
    }

    public interface getConfigCallback {
        void getConfig(BaseEntity<IndexPop> body);
    }
}
