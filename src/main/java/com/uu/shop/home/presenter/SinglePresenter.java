/*
 * Loads the ClassifyBean list and the TagsBean list through SingleModel and hands each reply
 * envelope unchanged to its own callback interface. Both calls are independent, show no dialog,
 * and pass a null body through when the HTTP status is not 2xx.
 */
package com.uu.shop.home.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.classify.bean.ClassifyBean;
import com.uu.shop.home.bean.TagsBean;
import com.uu.shop.home.model.SingleModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

public class SinglePresenter extends BasePresenter<IView, SingleModel> {
    public SinglePresenter(IView view, SingleModel model) {
        super(view, model);
    }

    public void reclassify(final ClassifyCallback classifyCallback) {
        // Takes no arguments and caches nothing here, so each call issues a fresh request and a
        // fresh callback.
        Observable observable= mModel.reclassify();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<ClassifyBean>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<ClassifyBean>>> response) {
                classifyCallback.ClassifyCallback(response.body());
            }
        });
    }

    public interface ClassifyCallback {
        void ClassifyCallback(BaseEntity<List<ClassifyBean>> body);
    }

    public void tags(final tagsCallback tagsCallback){
        Observable observable= mModel.tags();
        // The Observable is raw, so the compiler cannot check that the model emits a TagsBean
        // list; a mismatch fails only when accept runs.
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<TagsBean>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<TagsBean>>> response) {
                tagsCallback.tagsCallback(response.body());
            }
        });
    }

    public interface tagsCallback {
        void tagsCallback(BaseEntity<List<TagsBean>> body);
    }
}
