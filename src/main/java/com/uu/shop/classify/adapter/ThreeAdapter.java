/*
 * Sectioned grid adapter for the three-level tiles. Headers show a level-2 name in three_title,
 * and items show a level-3 name and image in three_title_down.
 */
package com.uu.shop.classify.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.home.bean.GistClassify;

import java.util.List;

/**
 * 三级分类
 */
public class ThreeAdapter extends BaseSectionQuickAdapter<GistClassify, BaseViewHolder> {
    public ThreeAdapter(int sectionHeadResId, int layoutResId, List<GistClassify> data) {
        super(sectionHeadResId, layoutResId, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, GistClassify item) {
        helper.setText(R.id.three_title_name,item.getHeader());
    }

    @Override
    protected void convert(BaseViewHolder helper, GistClassify item) {
        helper.setText(R.id.three_text,item.getSonsBeanX().getCategoryName());
        ImageView imageView = helper.getView(R.id.three_image);
        // Glide loads the image into the tile and shows icon_erro if the load fails.
        Glide.with(getContext())
                .load(item.getSonsBeanX().getImageUrl())
                .error(getContext().getDrawable(R.drawable.icon_erro))
                .into(imageView);
    }
}
