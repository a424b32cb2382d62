/*
 * Fetches the goods list for a SingleRequestBody through SingleModel and passes the reply envelope
 * to a goodsCallback, showing no dialog.
 */
package com.uu.shop.home.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.home.bean.GoodsListBean;
import com.uu.shop.home.bean.SingleRequestBody;
import com.uu.shop.home.model.SingleModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import retrofit2.Response;

public class GetGoodsPresenter extends BasePresenter<IView, SingleModel> {
    public GetGoodsPresenter(IView view, SingleModel model) {
        super(view, model);
    }

    public void goods(SingleRequestBody body,final goodsCallback goodsCallback) {
        // The Observable is raw, so the compiler does not check the model's payload against the
        // Consumer's type; a mismatch fails with ClassCastException only when accept runs.
        Observable observable= mModel.Goods(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<GoodsListBean>>>() {
            @Override
            public void accept(Response<BaseEntity<GoodsListBean>> response) {
                // body() is null when the HTTP status is not 2xx, so the callback may get null.
                goodsCallback.goodsCallback(response.body());
            }
        });
    }

    public interface goodsCallback {
        void goodsCallback(BaseEntity<GoodsListBean> body);
    }
}
