package com.uu.shop.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.uu.okhttp.RetrofitFactory;
import com.uu.shop.login.ui.LoginActivity;

/**
 * The application: hands the network layer the saved login token and the way back to the login
 * screen when the server asks for a new login.
 */
public class StoreApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        RetrofitFactory factory = RetrofitFactory.getInstance();
        factory.setGetLoginToken(() -> SpUtil.getInstance().getBodyToken());
        factory.setLoginCallback(() -> {
            // the saved token is dead: drop it, or every later call would be refused again
            SpUtil.getInstance().setBodyToken("");
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        });
    }

    public static Context getContext() {
        return context;
    }
}
