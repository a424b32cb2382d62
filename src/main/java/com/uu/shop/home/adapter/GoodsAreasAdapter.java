/*
 * Shows each board entry as a row whose image Glide loads from the entry's image URL and whose
 * title is the entry's name.
 */
package com.uu.shop.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.home.bean.GoodsAreasBean;

import java.util.List;

/**
 * 首页板块显示
 */
public class GoodsAreasAdapter extends BaseQuickAdapter<GoodsAreasBean, BaseViewHolder> {
    /**
     * The given layout must contain areas_image and areas_title, the views that convert looks up
     * for each item.
     */
    public GoodsAreasAdapter(int layoutResId, @Nullable List<GoodsAreasBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsAreasBean item) {
        ImageView areasImage = helper.getView(R.id.areas_image);
        //加载图片，进行显示
        Glide.with(getContext()).load(item.getImageUrl())
                .into(areasImage);
        //显示标题名字
        helper.setText(R.id.areas_title, item.getName());
    }
}
