package com.uu.shop;

import com.uu.okhttp.OkTool;
import com.uu.shop.utils.SpUtil;
import com.uu.shop.utils.StoreApp;

import java.io.IOException;
import java.lang.reflect.Field;

import shopserver.ShopServer;

/**
 * The app's own StoreApp, pointed first at the backend stand-in: the one started here (fresh
 * state for each test), or the one named by -Dshop.server.url.
 */
public class TestStoreApp extends StoreApp {
    static ShopServer server;

    @Override
    public void onCreate() {
        String external = System.getProperty("shop.server.url");
        if (external != null) {
            OkTool.url = external;
        } else {
            if (server == null) {
                try {
                    server = new ShopServer(0).start();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            server.reset();
            OkTool.url = server.url();
        }
        forgetPreferences();
        super.onCreate();
    }

    /** SpUtil keeps the preferences of the first test's app; each test starts with its own. */
    private static void forgetPreferences() {
        try {
            Field field = SpUtil.class.getDeclaredField("mSharedPreferences");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
