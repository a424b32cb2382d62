/*
 * Binds each subcategory into a row showing its image and category name; a failed image load shows
 * the icon_erro drawable instead.
 */
package com.uu.shop.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.classify.bean.ClassifyBean;

import java.util.List;

/**
 * 顶部RecyclerView适配器
 */
public class HeadListAdapter extends BaseQuickAdapter<ClassifyBean.SonsBeanX, BaseViewHolder> {
    public HeadListAdapter(int layoutResId, @Nullable List<ClassifyBean.SonsBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.SonsBeanX item) {
        ImageView imageView = helper.getView(R.id.three_image);
        // Appending "" passes the URL to Glide as a String; the error drawable appears when
        // loading it fails.
        Glide.with(getContext()).load(item.getImageUrl() + "")
                .error(getContext().getDrawable(R.drawable.icon_erro))
                .into(imageView);
        helper.setText(R.id.three_text, item.getCategoryName());
    }
}
