/*
 * Sends the order-entry screen's requests to FileOrderModel and returns each reply through a
 * one-method callback interface. Each method builds an Observable, subscribes through the
 * inherited mSubscriber, and forwards response.body() from a Consumer. Only CardOrder uses the
 * progress dialog held in the field. Replies come back asynchronously, so the callback has not run
 * when the method returns.
 */
package com.uu.shop.home.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.custom.dialog.ProgressAnimAlert;
import com.uu.shop.home.bean.CreateOrderBean;
import com.uu.shop.home.bean.CreateOrderBody;
import com.uu.shop.home.bean.CreateOrderFromCartBody;
import com.uu.shop.home.bean.UserAddressBean;
import com.uu.shop.home.model.FileOrderModel;
import com.uu.shop.home.ui.FillInOrder;
import com.uu.shop.shopping.bean.CardOrderBean;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

public class FileOrderPresenter extends BasePresenter<FillInOrder, FileOrderModel> {


    /**
     * Java runs this initializer after super(view, model) returns, so it depends on the base
     * constructor having set mView; a null view throws here.
     */
    ProgressAnimAlert progressAnimAlert=new ProgressAnimAlert(mView.getContext(),"");
    public FileOrderPresenter(FillInOrder view, FileOrderModel model) {
        super(view, model);
    }

    public void getAddress(getAddress getAddress) {
        Observable observable= mModel.getAddress();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<UserAddressBean>>>() {
            @Override
            public void accept(Response<BaseEntity<UserAddressBean>> response) {
                // Retrofit's body() is null for a non-2xx status, so the callback must handle a
                // null body.
                getAddress.getAddressCallback(response.body());
            }

        });
    }

    public interface getAddress {
        void getAddressCallback(BaseEntity<UserAddressBean> body);
    }

    public void CardOrder(CreateOrderFromCartBody body, final CardOrderCallback cardOrderCallback) {
        Observable observable= mModel.cartOrder(body);
        // The dialog is shown after the model builds the request but before subscribing. The same
        // instance is also passed to subscribe as its third argument.
        progressAnimAlert.show();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<CardOrderBean>>>() {
            @Override
            public void accept(Response<BaseEntity<CardOrderBean>> response) {
                // The callback runs before dismiss, so the dialog stays up while the caller
                // handles the reply, and an exception thrown by the callback skips the next line.
                cardOrderCallback.CardOrderCallback(response.body());
                progressAnimAlert.dismiss();
            }

        }, progressAnimAlert);
    }

    public interface CardOrderCallback {
        void CardOrderCallback(BaseEntity<CardOrderBean> body);
    }


    /**
     * The callback parameter is not final, but the anonymous Consumer can still capture it because
     * it is never reassigned; assigning to it in this method would stop compilation.
     */
    public void createOrder(CreateOrderBody body, createOrder callback) {
        Observable observable= mModel.CreateOrder(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<CreateOrderBean>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<CreateOrderBean>>> response) {
                callback.createOrderCallback(response.body());
            }

        });
    }

    public interface createOrder {
        void createOrderCallback(BaseEntity<List<CreateOrderBean>> body);
    }
}
