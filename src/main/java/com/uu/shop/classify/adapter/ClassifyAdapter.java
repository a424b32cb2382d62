/*
 * Adapter for the left category list. Type 1 rows use classify_item, and type 2 rows, the selected
 * one, use classify_item2.
 */
package com.uu.shop.classify.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.classify.bean.ClassifyBean;

import java.util.List;

/**
 * 分类
 */
public class ClassifyAdapter extends BaseMultiItemQuickAdapter<ClassifyBean, BaseViewHolder> {
    public ClassifyAdapter(List<ClassifyBean> data) {
        super(data);
        addItemType(1, R.layout.classify_item);
        addItemType(2, R.layout.classify_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        // Each layout has its own text view id, so the name is set through the id of the layout
        // the row was inflated from.
        switch (helper.getItemViewType()) {
            case 1:
                Log.i("分类", "convert: 我是分类数组");
                helper.setText(R.id.classify_name, item.getCategoryName());
                break;
            case 2:
                helper.setText(R.id.classify_name2, item.getCategoryName());
                break;
        }
    }
}
