package com.example.common.picture.api;

import android.content.Context;
import android.widget.ImageView;

/**
 * Installed through MPictureUtil.init. In roundImage, radius is a corner radius, which
 * GlideImpl applies to every corner.
 */
public interface IPicture {
    /**
     * 默认图片加载
     *
     * @param context   上下文
     * @param model     图片的路径/Uri/File/资源ID
     * @param imageView 需要显示图片的控件
     */
    void defaultImage(Context context, Object model, ImageView imageView);

    /**
     * 圆形图片加载
     *
     * @param context   上下文
     * @param model     图片的路径/Uri/File/资源ID
     * @param imageView 需要显示图片的控件
     */
    void circletImage(Context context, Object model, ImageView imageView);

    /**
     * 圆角图片加载
     *
     * @param context   上下文
     * @param model     图片的路径/Uri/File/资源ID
     * @param imageView 需要显示图片的控件
     */
    void roundImage(Context context, Object model, int radius, ImageView imageView);
}
