package com.example.common.picture.impl;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.example.common.picture.api.IPicture;

public class GlideImpl implements IPicture {
    /**
     * 默认图片加载
     *
     * @param context   上下文
     * @param model     图片的路径/Uri/File/资源ID
     * @param imageView 需要显示图片的控件
     */
    @Override
    public void defaultImage(Context context, Object model, ImageView imageView) {
        // Glide.with binds the load to the context's lifecycle, and it rejects an Activity that is
        // already destroyed.
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * 圆形图片加载
     *
     * @param context   上下文
     * @param model     图片的路径/Uri/File/资源ID
     * @param imageView 需要显示图片的控件
     */
    @Override
    public void circletImage(Context context, Object model, ImageView imageView) {
        // CircleCrop crops the image to a centred circle.
        Glide.with(context).load(model).transform(new CircleCrop()).into(imageView);
    }

    /**
     * 圆角图片加载
     *
     * @param context   上下文
     * @param model     图片的路径/Uri/File/资源ID
     * @param imageView 需要显示图片的控件
     */
    @Override
    public void roundImage(Context context, Object model, int radius, ImageView imageView) {
        // RoundedCorners applies this radius in pixels to all four corners, so 16 gives 16 px
        // rounding. It requires a value greater than 0.
        Glide.with(context).load(model).transform(new RoundedCorners(radius)).into(imageView);
    }
}
