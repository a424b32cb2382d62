/*
 * Connects the category page to ClassifyModel. Each method subscribes to one request through the
 * inherited Subscriber, which runs it on an io thread and delivers the result on the main thread.
 * The unwrapped body is then passed to a one-method callback. Failed requests never reach these
 * callbacks, because the Subscriber logs them and shows a toast instead.
 */
package com.uu.shop.classify.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.classify.model.ClassifyModel;
import com.uu.shop.home.bean.GoodsAreasBean;

import java.util.List;

import retrofit2.Response;

/**
 * Loads the category tree and the goods areas for the category page. Each callback gets
 * response.body(), which is null for a non-2xx reply.
 */
public class ClassifyPresenter extends BasePresenter<IView, ClassifyModel> {
    public ClassifyPresenter(IView view, ClassifyModel model) {
        super(view, model);
    }

    public void reclassify(ClassifyCallback classifyCallback) {
        // No progress dialog is passed, so the two-argument subscribe is used and a failure has
        // nothing to dismiss.
        mSubscriber.subscribe(mModel.reclassify(),
                (Response<BaseEntity<List<ClassifyBean>>> response) -> classifyCallback.callback(response.body()));
    }

    public interface ClassifyCallback {
        void callback(BaseEntity<List<ClassifyBean>> body);
    }

    public void goodsAreas(GoodsAreas goodsAreas) {
        mSubscriber.subscribe(mModel.goodsAreas(),
                (Response<BaseEntity<List<GoodsAreasBean>>> response) -> goodsAreas.GoodsAreas(response.body()));
    }

    public interface GoodsAreas {
        void GoodsAreas(BaseEntity<List<GoodsAreasBean>> body);
    }
}
