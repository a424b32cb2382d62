/*
 * Serves the goods-detail screen: loading a product by id, adding to the cart, and fetching a SKU
 * for a GoodsSkuBody. Each request goes through ParticularsModel and mSubscriber, and the raw
 * BaseEntity envelope is returned to a single-method callback. There is no shared state and no
 * progress dialog, so the three calls are independent.
 */
package com.uu.shop.home.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.home.bean.GoodsByIdBean;
import com.uu.shop.home.bean.GoodsSkuBean;
import com.uu.shop.home.bean.GoodsSkuBody;
import com.uu.shop.home.model.ParticularsModel;
import com.uu.shop.shopping.bean.CartAddBody;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import retrofit2.Response;

public class ParticularsPresenter extends BasePresenter<IView, ParticularsModel> {
    public ParticularsPresenter(IView view, ParticularsModel model) {
        super(view, model);
    }

    public void GoodsById(String goodsId, final GoodsIdCallback goodsIdCallback) {
        // goodsId is passed to the model as given; this presenter does not check it for null or
        // empty.
        Observable observable= mModel.goodsById(goodsId);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<GoodsByIdBean>>>() {
            @Override
            public void accept(Response<BaseEntity<GoodsByIdBean>> response) {
            goodsIdCallback.goodsIdCallback(response.body());
            }
        });
    }

    public interface GoodsIdCallback {
        void goodsIdCallback(BaseEntity<GoodsByIdBean> body);
    }

    public void CartAdd(CartAddBody body, final CartAddCallback cartAddCallback) {
        Observable observable= mModel.carAdd(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<String>>>() {
            @Override
            public void accept(Response<BaseEntity<String>> response) {
                // The cart-add reply carries a String payload inside BaseEntity. As with the other
                // calls, a non-2xx status delivers null to the callback.
                cartAddCallback.CartAddCallback(response.body());
            }
        });
    }

    public interface CartAddCallback {
        void CartAddCallback(BaseEntity<String> body);
    }

    public void getGoodsSku(GoodsSkuBody body, final GoodsSkuCallback goodsSkuCallback) {
        Observable observable = mModel.getSku(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<GoodsSkuBean>>>() {
            @Override
            public void accept(Response<BaseEntity<GoodsSkuBean>> response) {
                // Implementers must supply getSkuCallback, the method declared by
                // GoodsSkuCallback, even though the parameter is named goodsSkuCallback.
                goodsSkuCallback.getSkuCallback(response.body());
            }
        });
    }

    public interface GoodsSkuCallback {
        void getSkuCallback(BaseEntity<GoodsSkuBean> goodsSkuBean);
    }

}
