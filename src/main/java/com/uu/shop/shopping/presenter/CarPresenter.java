/*
 * Connects a view to CarModel's cart requests. Each public method takes a request body and a
 * callback, gets the matching Observable from mModel, and subscribes it through mSubscriber with a
 * lambda that forwards the result. The model only builds requests and the callbacks only receive
 * results; the presenter declares no fields of its own.
 */
package com.uu.shop.shopping.presenter;

import com.uu.okhttp.BaseEntity;
import com.uu.shop.base.presenter.BasePresenter;
import com.uu.shop.base.view.IView;
import com.uu.shop.home.bean.CreateOrderFromCartBody;
import com.uu.shop.home.bean.NumberBeans;
import com.uu.shop.shopping.bean.CarBean;
import com.uu.shop.shopping.bean.CardOrderBean;
import com.uu.shop.shopping.bean.CartAddBody;
import com.uu.shop.shopping.bean.CartDeleteBody;
import com.uu.shop.shopping.bean.CartUpDateBody;
import com.uu.shop.shopping.model.CarModel;

import retrofit2.Response;

/**
 * Each method subscribes through mSubscriber and passes only response.body() to the caller's
 * callback. The callback is called without a null check, so it must not be null.
 */
public class CarPresenter extends BasePresenter<IView, CarModel> {



    public CarPresenter(IView view, CarModel model) {
        super(view, model);

    }



    /**
     * Creates an order from the cart; the result carries a CardOrderBean rather than a plain
     * string.
     */
    public void CardOrder( CreateOrderFromCartBody cardOrder, CardOrderCallback cardOrderCallback){

        mSubscriber.subscribe(mModel.cartOrder(cardOrder),(Response<BaseEntity<CardOrderBean>> response)->{

            // Retrofit's body() returns null for an unsuccessful HTTP response, so a callback
            // reached with such a response gets null.
            cardOrderCallback.CardOrderCallback(response.body());
        });
    }


    public void CartGoods(NumberBeans numberBeans, CarListCallback carListCallback ){

        mSubscriber.subscribe(mModel.cartGoods(numberBeans),(Response<BaseEntity<CarBean>> response)->{

            carListCallback.CarListCallback(response.body());
        });
    }
    public void CartAdd( CartAddBody carAddBody, CartAddCallback carAddCallback){

        mSubscriber.subscribe(mModel.CarAdd(carAddBody),(Response<BaseEntity<String>> response)->{

            carAddCallback.CartAddCallback(response.body());
        });
    }

    public void CartUpData( CartUpDateBody cartUpDateBody, CartUpDateCallback upDateCallback){

        mSubscriber.subscribe(mModel.cartUpdate(cartUpDateBody),(Response<BaseEntity<String>> response)->{

            upDateCallback.CartUpDateCallback(response.body());
        });
    }

    /**
     * The delete result is reported through the CartAddCallback type, the same one CartAdd uses.
     */
    public void CartDelete( CartDeleteBody delete, CartAddCallback carAddCallback){

        mSubscriber.subscribe(mModel.cartDelete(delete),(Response<BaseEntity<String>> response)->{

            carAddCallback.CartAddCallback(response.body());
        });
    }


    /**
     * Each callback interface has a single method, so callers can pass a lambda.
     */
    public interface CarListCallback{

        void CarListCallback(BaseEntity<CarBean> carCallback);
    }
    public interface CartAddCallback{

        void CartAddCallback(BaseEntity<String> carCallback);
    }
    public interface CartUpDateCallback{

        void CartUpDateCallback(BaseEntity<String> upDateCallback);
    }

    public interface CartDeleteCallback{

        void CartDeleteCallback(BaseEntity<String> deleteCallback);
    }
    public interface CardOrderCallback{

        void CardOrderCallback(BaseEntity<CardOrderBean> cardOrderBean);
    }

}
