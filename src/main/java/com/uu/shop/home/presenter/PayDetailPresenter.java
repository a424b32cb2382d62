/*
 * Runs the payment flow against FileOrderModel: listing channels and saved cards, creating a
 * system order, starting payment through several routes, and querying results. Every method builds
 * an Observable, subscribes through mSubscriber, and forwards response.body() to its own callback.
 * The methods that drive the dialog share the single progressAnimAlert field and dismiss it before
 * calling back, which is the reverse of FileOrderPresenter.CardOrder. The order of the steps is
 * left to the view.
 */
package com.uu.shop.home.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.custom.dialog.ProgressAnimAlert;
import com.uu.shop.home.bean.AccPayResultBean;
import com.uu.shop.home.bean.AccpCards;
import com.uu.shop.home.bean.BalancePayBean;
import com.uu.shop.home.bean.BalancePayBody;
import com.uu.shop.home.bean.BankPayBody;
import com.uu.shop.home.bean.ChannelsBean;
import com.uu.shop.home.bean.GetSoaPayResultBody;
import com.uu.shop.home.bean.PayInitBean;
import com.uu.shop.home.bean.PayInitBody;
import com.uu.shop.home.bean.SoaAliBean;
import com.uu.shop.home.bean.SoaAliPayBody;
import com.uu.shop.home.bean.SoaPayResultBean;
import com.uu.shop.home.bean.StringBody;
import com.uu.shop.home.bean.SystemBody;
import com.uu.shop.home.bean.SystemOrder;
import com.uu.shop.home.bean.ValidationBody;
import com.uu.shop.home.bean.WxBody;
import com.uu.shop.home.bean.WxWgPayBean;
import com.uu.shop.home.model.FileOrderModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

/**
 * Payment screen presenter. Calls that start or confirm a payment show the shared dialog:
 * getPayInit, getBankPay, getValidation, getAccpPayResult, balancePay, SoaAliPay and
 * getSoaPayResult. wgPay, getChannels, createSystemOrder and getAccpCards run without it.
 */
public class PayDetailPresenter extends BasePresenter<IView, FileOrderModel> {

    /**
     * This initializer runs after super(view, model) returns, so it relies on mView already being
     * set. One dialog serves every method, so with two overlapping calls the first reply dismisses
     * it while the second is still pending.
     */
    private ProgressAnimAlert progressAnimAlert=new ProgressAnimAlert(mView.getContext());
    public PayDetailPresenter(IView view, FileOrderModel model) {
        super(view, model);
    }

    public void wgPay(WxBody body, final wgPay wgPaycallback) {
        // The raw Observable bypasses generic checks, so a payload type that differs from the
        // Consumer's shows up as a ClassCastException in accept, not at compile time.
        Observable observable=mModel.wgPay(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<WxWgPayBean>>>() {
            @Override
            public void accept(Response<BaseEntity<WxWgPayBean>> response) {
                // Retrofit returns a null body for a non-2xx status, so wgPayCallback must handle
                // null.
                wgPaycallback.wgPayCallback(response.body());
            }
        });
    }

    public interface wgPay {
        void wgPayCallback(BaseEntity<WxWgPayBean> body);
    }

    public void getChannels(final getChannels getChannelscallback) {
        Observable observable=mModel.getChannels();
        // The channel list is passed through unfiltered and unsorted, so the view decides which
        // channels to offer.
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<ChannelsBean>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<ChannelsBean>>> response) {
                getChannelscallback.getChannelsCallback(response.body());
            }
        });
    }

    public interface getChannels {
        void getChannelsCallback(BaseEntity<List<ChannelsBean>> body);
    }


    public void createSystemOrder(SystemBody body, final createSystemOrder createSystemOrderCallback) {
        Observable observable=mModel.createSystemOrder(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<SystemOrder>>>() {
            @Override
            public void accept(Response<BaseEntity<SystemOrder>> response) {
                createSystemOrderCallback.createSystemOrderCallback(response.body());
            }
        });
    }

    public interface createSystemOrder {
        void createSystemOrderCallback(BaseEntity<SystemOrder> body);
    }

    public void getPayInit(PayInitBody body, final getPayInit getPaycallback) {
        // show() runs before the model builds the request, unlike CardOrder, which shows the
        // dialog only after building it.
        progressAnimAlert.show();
        Observable observable=mModel.getPayInit(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<PayInitBean>>>() {
            @Override
            public void accept(Response<BaseEntity<PayInitBean>> response) {
                // Because dismiss comes first, the dialog is already gone when the caller reacts,
                // and an exception thrown by the callback cannot leave it on screen.
                progressAnimAlert.dismiss();
                getPaycallback.getPayInitCallback(response.body());
            }
        }, progressAnimAlert);
    }

    public interface getPayInit {
        void getPayInitCallback(BaseEntity<PayInitBean> body);
    }

    public void getAccpCards(final getAccpCards getCardscallback) {
        Observable observable=mModel.getCards();
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<List<AccpCards>>>>() {
            @Override
            public void accept(Response<BaseEntity<List<AccpCards>>> response) {

                getCardscallback.getAccpCardsCallback(response.body());
            }
        });
    }

    public interface getAccpCards {
        void getAccpCardsCallback(BaseEntity<List<AccpCards>> body);
    }

    public void getBankPay(BankPayBody body, final getBankPay getBankPaycallback) {
        // Same pattern as getPayInit. The dialog is dismissed inside accept, or by subscribe when
        // the request or the callback fails.
        progressAnimAlert.show();
        Observable observable=mModel.getBankPay(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<String>>>() {
            @Override
            public void accept(Response<BaseEntity<String>> response) {
                progressAnimAlert.dismiss();
                getBankPaycallback.getBankPayCallback(response.body());
            }
        }, progressAnimAlert);
    }

    public interface getBankPay {
        void getBankPayCallback(BaseEntity<String> body);
    }

    public void getValidation(ValidationBody body, final getValidation getValidationcallback) {
        progressAnimAlert.show();
        Observable observable=mModel.getValidation(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<String>>>() {
            @Override
            public void accept(Response<BaseEntity<String>> response) {
                progressAnimAlert.dismiss();

                getValidationcallback.getValidationCallback(response.body());
            }
        }, progressAnimAlert);
    }

    public interface getValidation {
        void getValidationCallback(BaseEntity<String> body);
    }

    /**
     * The StringBody goes to the model unchanged; each call shows the dialog again.
     */
    public void getAccpPayResult(StringBody body, final getAccpPayResultCallback getAccpPayResultcallback) {
        progressAnimAlert.show();
        Observable observable=mModel.getAccpPayResult(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<AccPayResultBean>>>() {
            @Override
            public void accept(Response<BaseEntity<AccPayResultBean>> response) {
                progressAnimAlert.dismiss();
                getAccpPayResultcallback.getAccpPayResultCallback(response.body());
            }
        }, progressAnimAlert);
    }

    public interface getAccpPayResultCallback {
        void getAccpPayResultCallback(BaseEntity<AccPayResultBean> body);
    }

    /**
     * The parameter has the same name as the interface type. Inside the method, balancePayCallback
     * refers to the parameter, and the call in accept goes to the interface method on that object.
     */
    public void balancePay(BalancePayBody body, final balancePayCallback balancePayCallback) {
        progressAnimAlert.show();
        Observable observable=mModel.balancePay(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<BalancePayBean>>>() {
            @Override
            public void accept(Response<BaseEntity<BalancePayBean>> response) {
                progressAnimAlert.dismiss();
                balancePayCallback.balancePayCallback(response.body());
            }
        }, progressAnimAlert);
    }

    public interface balancePayCallback {
        void balancePayCallback(BaseEntity<BalancePayBean> body);
    }

    public void SoaAliPay(SoaAliPayBody body, final SoaAliPayCallback soaAliPayCallback) {
        progressAnimAlert.show();
        Observable observable=mModel.SoaAliPay(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<SoaAliBean>>>() {
            @Override
            public void accept(Response<BaseEntity<SoaAliBean>> response) {
                progressAnimAlert.dismiss();
                soaAliPayCallback.SoaAliPayCallback(response.body());
            }
        }, progressAnimAlert);
    }

    public interface SoaAliPayCallback {
        void SoaAliPayCallback(BaseEntity<SoaAliBean> body);
    }

    /**
     * Every call shows and then dismisses the shared dialog, so calling this repeatedly to check a
     * result makes the dialog flash once per request.
     */
    public void getSoaPayResult(GetSoaPayResultBody body, final SoaPayResultCallback soaPayResultCallback) {
        progressAnimAlert.show();
        Observable observable=mModel.getSoaPayResult(body);
        mSubscriber.subscribe(observable, new Consumer<Response<BaseEntity<SoaPayResultBean>>>() {
            @Override
            public void accept(Response<BaseEntity<SoaPayResultBean>> response) {
                progressAnimAlert.dismiss();
                soaPayResultCallback.SoaPayResultCallback(response.body());
            }
        }, progressAnimAlert);
    }

    public interface SoaPayResultCallback {
        void SoaPayResultCallback(BaseEntity<SoaPayResultBean> body);
    }
}
