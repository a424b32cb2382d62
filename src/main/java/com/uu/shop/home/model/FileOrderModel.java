/*
 * Declares order and payment HTTP endpoints as a Retrofit interface and exposes one wrapper method
 * per endpoint, covering cart and direct order creation, the default address, payment channels,
 * payment order creation, and the accp and soa payment and result calls. Every wrapper builds the
 * interface through the retrofitFactory inherited from BaseModel and returns the call's Observable
 * unchanged. Because each type is wrapped in Response, the stream emits the HTTP status and body
 * for error statuses too and fails only on transport or conversion errors, so callers must check
 * the status and the BaseEntity themselves.
 */
package com.uu.shop.home.model;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.model.BaseModel;
import com.uu.shop.home.bean.AccPayResultBean;
import com.uu.shop.home.bean.AccpCards;
import com.uu.shop.home.bean.BalancePayBean;
import com.uu.shop.home.bean.BalancePayBody;
import com.uu.shop.home.bean.BankPayBody;
import com.uu.shop.home.bean.ChannelsBean;
import com.uu.shop.home.bean.CreateOrderBean;
import com.uu.shop.home.bean.CreateOrderBody;
import com.uu.shop.home.bean.CreateOrderFromCartBody;
import com.uu.shop.home.bean.GetSoaPayResultBody;
import com.uu.shop.home.bean.PayInitBean;
import com.uu.shop.home.bean.PayInitBody;
import com.uu.shop.home.bean.SoaAliBean;
import com.uu.shop.home.bean.SoaAliPayBody;
import com.uu.shop.home.bean.SoaPayResultBean;
import com.uu.shop.home.bean.StringBody;
import com.uu.shop.home.bean.SystemBody;
import com.uu.shop.home.bean.SystemOrder;
import com.uu.shop.home.bean.UserAddressBean;
import com.uu.shop.home.bean.ValidationBody;
import com.uu.shop.home.bean.WxBody;
import com.uu.shop.home.bean.WxWgPayBean;
import com.uu.shop.shopping.bean.CardOrderBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class FileOrderModel extends BaseModel{
   public interface fileOrderInterface{

       /**
        * Named cardOrder here but exposed as cartOrder below; both refer to the same
        * order/createOrderFromCart call.
        */
       @POST("order/createOrderFromCart")
        Observable<Response<BaseEntity<CardOrderBean>>> cardOrder(@Body CreateOrderFromCartBody createOrderFromCartBody);

       @GET("userAddress/getDefaultUserAddress")
       Observable<Response<BaseEntity<UserAddressBean>>> getAddress();

       /**
        * Returns a list of CreateOrderBean, so one request can yield several created orders.
        */
       @POST("order/createOrder")
       Observable<Response<BaseEntity<List<CreateOrderBean>>>> CreateOrder(@Body CreateOrderBody createOrderBody);

       @GET("pay/getChannels")
       Observable<Response<BaseEntity<List<ChannelsBean>>>> getChannels();

       /**
        * createSystemOrder creates the payment order on pay/createOrder. This is a
        * different endpoint from order/createOrder used by CreateOrder.
        */
       @POST("pay/createOrder")
       Observable<Response<BaseEntity<SystemOrder>>> createSystemOrder(@Body SystemBody systemBody);
       @POST("accp/payInit")
       Observable<Response<BaseEntity<PayInitBean>>> getPayInit(@Body PayInitBody payInitBody);
       /**
        * The leading slash makes Retrofit resolve this path from the host root, dropping any path
        * segment the base URL carries, unlike the other accp paths.
        */
       @GET("/accp/getAccpCards")
       Observable<Response<BaseEntity<List<AccpCards>>>> getAccpCards();
       /**
        * Both this and getValidation carry only a String payload inside BaseEntity, with no typed
        * result bean.
        */
       @POST("accp/bankPay")
       Observable<Response<BaseEntity<String>>>getBankPay(@Body BankPayBody bankPayBody);
       @POST("accp/validationSms")
       Observable<Response<BaseEntity<String>>>getValidation(@Body ValidationBody validationBody);

       @POST("accp/wgPay")
       Observable<Response<BaseEntity<WxWgPayBean>>>wgPay(@Body WxBody wxBody);

       @POST("accp/getAccpPayResult")
       Observable<Response<BaseEntity<AccPayResultBean>>>getAccpPayResult(@Body StringBody stringBody);

       @POST("accp/balancePay")
       Observable<Response<BaseEntity<BalancePayBean>>>balancePay(@Body BalancePayBody balancePayBody);

       /**
        * The soa pair, SoaAliPay and getSoaPayResult, use their own body and bean types, separate
        * from the accp calls above.
        */
       @POST("soa/aliPay")
       Observable<Response<BaseEntity<SoaAliBean>>>SoaAliPay(@Body SoaAliPayBody soaAliPayBody);

       @POST(" soa/getSoaPayResult")
       Observable<Response<BaseEntity<SoaPayResultBean>>>getSoaPayResult(@Body GetSoaPayResultBody payResultBody);

   }

    /**
     * A new Retrofit proxy is created on each call; the request is sent only when the returned
     * Observable is subscribed, and again for each further subscription.
     */
    public Observable<Response<BaseEntity<CardOrderBean>>> cartOrder(CreateOrderFromCartBody createOrderFromCartBody){
        return retrofitFactory.create(fileOrderInterface.class).cardOrder(createOrderFromCartBody);
    }

    public Observable<Response<BaseEntity<UserAddressBean>>> getAddress(){
        return retrofitFactory.create(fileOrderInterface.class).getAddress();
    }
    public Observable<Response<BaseEntity<List<CreateOrderBean>>>> CreateOrder(CreateOrderBody createOrderBody){
        return retrofitFactory.create(fileOrderInterface.class).CreateOrder(createOrderBody);
    }

   public Observable<Response<BaseEntity<List<ChannelsBean>>>> getChannels(){
        return retrofitFactory.create(fileOrderInterface.class).getChannels();
    }

    public Observable<Response<BaseEntity<SystemOrder>>> createSystemOrder(SystemBody systemBody){
        return retrofitFactory.create(fileOrderInterface.class).createSystemOrder(systemBody);
    }
    public Observable<Response<BaseEntity<PayInitBean>>> getPayInit(PayInitBody payInitBody){
        return retrofitFactory.create(fileOrderInterface.class).getPayInit(payInitBody);
    }
    /**
     * Wraps getAccpCards under the shorter name getCards.
     */
    public Observable<Response<BaseEntity<List<AccpCards>>>> getCards(){
        return retrofitFactory.create(fileOrderInterface.class).getAccpCards();
    }

    public Observable<Response<BaseEntity<String>>>getBankPay(BankPayBody bankPayBody){
        return retrofitFactory.create(fileOrderInterface.class).getBankPay(bankPayBody);
    }
    public Observable<Response<BaseEntity<String>>>getValidation(ValidationBody validationBody){
        return retrofitFactory.create(fileOrderInterface.class).getValidation(validationBody);
    }
    public Observable<Response<BaseEntity<WxWgPayBean>>>wgPay(WxBody wxBody){
        return retrofitFactory.create(fileOrderInterface.class).wgPay(wxBody);
    }
    public Observable<Response<BaseEntity<AccPayResultBean>>>getAccpPayResult(StringBody stringBody){
        return retrofitFactory.create(fileOrderInterface.class).getAccpPayResult(stringBody);
    }
    public Observable<Response<BaseEntity<BalancePayBean>>>balancePay(BalancePayBody balancePayBody){
        return retrofitFactory.create(fileOrderInterface.class).balancePay(balancePayBody);
    }
    public Observable<Response<BaseEntity<SoaAliBean>>>SoaAliPay(SoaAliPayBody soaAliPayBody){
        return retrofitFactory.create(fileOrderInterface.class).SoaAliPay(soaAliPayBody);
    }
    public Observable<Response<BaseEntity<SoaPayResultBean>>>getSoaPayResult(GetSoaPayResultBody payResultBody){
        return retrofitFactory.create(fileOrderInterface.class).getSoaPayResult(payResultBody);
    }
}
