/*
 * Multi-type adapter over level-2 beans. The type value chooses the layout: type 1 rows bind the
 * three_title layout with the category name, and type 2 rows bind the three_title_down tile with a
 * name and an image.
 */
package com.uu.shop.classify.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.classify.bean.ClassifyBean;

import java.util.List;

public class ThreeLevelAdapter extends BaseMultiItemQuickAdapter<ClassifyBean.SonsBeanX, BaseViewHolder> {

    public ThreeLevelAdapter(List<ClassifyBean.SonsBeanX> data) {
        super(data);
        addItemType(1, R.layout.three_title);
        addItemType(2, R.layout.three_title_down);
    }

    @Override
    protected void convert(BaseViewHolder helper,ClassifyBean.SonsBeanX item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.three_title_name, item.getCategoryName());
                break;
            case 2:
                AppCompatTextView textView = helper.getView(R.id.three_text);
                ImageView imageView = helper.getView(R.id.three_image);
                // The tile shows the item itself: its name and its image.
                textView.setText(item.getCategoryName());
                // Glide loads the image asynchronously, so it can appear after the row's text is
                // already shown.
                Glide.with(getContext())
                        .load(item.getImageUrl())
                        .into(imageView);
                break;
        }
    }
}
