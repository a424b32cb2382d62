/*
 * Routes image loading through one replaceable IPicture strategy. A static field starts as
 * GlideImpl and init swaps it for every caller. The lazily created singleton's instance methods
 * only forward to whichever strategy is current.
 */
package com.example.common.picture;

import android.content.Context;
import android.widget.ImageView;

import com.example.common.picture.api.IPicture;
import com.example.common.picture.impl.GlideImpl;

public class MPictureUtil {

    //加载图片的接口
    private static IPicture picture = new GlideImpl();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile MPictureUtil util;

    public static MPictureUtil getInstance() {
        if (util == null) {
            synchronized (MPictureUtil.class) {
                if (util == null) {
                    util = new MPictureUtil();
                }
            }
        }
        return util;
    }

    /**
     * Because the strategy is static, every later call uses the new one, including calls through
     * an instance obtained earlier.
     */
    public static void init(IPicture pic) {
        picture = pic;
    }

    /**
     * 默认图片加载
     *
     * @param context
     * @param model
     * @param imageView
     */
    public void defaultImage(Context context, Object model, ImageView imageView) {
        picture.defaultImage(context, model, imageView);
    }


    /**
     * 圆形图片加载
     *
     * @param context
     * @param model
     * @param imageView
     */
    public void circletImage(Context context, Object model, ImageView imageView) {
        picture.circletImage(context, model, imageView);
    }

    /**
     * 圆角图片加载
     *
     * @param context
     * @param model
     * @param imageView
     */
    public void roundImage(Context context, Object model, int radius, ImageView imageView) {
        picture.roundImage(context, model, radius, imageView);
    }

}
