package com.uu.shop.custom;

import android.content.res.Resources;

/**
 * Screen measures for views and dialogs that have no window manager at hand.
 */
public class CommonUtil {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
