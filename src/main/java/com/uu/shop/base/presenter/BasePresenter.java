package com.uu.shop.base.presenter;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.uu.shop.base.model.BaseModel;
import com.uu.shop.base.view.IView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the screen and its model. mView is set before any subclass field initialiser runs.
 */
public class BasePresenter<V extends IView, M extends BaseModel> {
    protected V mView;
    protected M mModel;
    protected Subscriber mSubscriber = new Subscriber();

    public BasePresenter(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    /**
     * Runs a request on an io thread and hands its result to onNext on the main thread. A failed
     * request, or a callback that throws, is logged and shown as a toast.
     */
    protected class Subscriber {
        public <T> void subscribe(Observable<T> observable, Consumer<? super T> onNext) {
            subscribe(observable, onNext, null);
        }

        /** As above; a failure also dismisses progress, the dialog shown for the request (onNext dismisses it otherwise). */
        public <T> void subscribe(Observable<T> observable, Consumer<? super T> onNext, Dialog progress) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, throwable -> {
                        if (progress != null) progress.dismiss();
                        Log.e("BasePresenter", "request failed", throwable);
                        if (mView != null && mView.getContext() != null) {
                            Toast.makeText(mView.getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
