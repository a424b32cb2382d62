package com.uu.shop.base.model;

import com.uu.okhttp.RetrofitFactory;

/**
 * Models create their Retrofit APIs through the shared factory.
 */
public class BaseModel {
    protected RetrofitFactory retrofitFactory = RetrofitFactory.getInstance();
}
