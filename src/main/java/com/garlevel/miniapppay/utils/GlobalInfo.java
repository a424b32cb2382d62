package com.garlevel.miniapppay.utils;

import android.os.Handler;

/**
 * Holds the merchant's handler that LLMiniAPPPayService.pay hands in, so that PayListActivity can
 * send the payment result to it later.
 */
public class GlobalInfo {
    private static Handler handler;

    public static void setHandler(Handler handler) {
        GlobalInfo.handler = handler;
    }

    public static Handler getHandler() {
        return handler;
    }
}
