/*
 * Adapter for the area grid. Type 1 rows, the selected area, use second_level_item, and type 0
 * rows use second_level_item2.
 */
package com.uu.shop.classify.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.home.bean.GoodsAreasBean;

import java.util.List;

public class GoodsAreasAdapter extends BaseMultiItemQuickAdapter<GoodsAreasBean, BaseViewHolder> {

    public GoodsAreasAdapter(List<GoodsAreasBean> data) {
        super(data);
        addItemType(1, R.layout.second_level_item);
        addItemType(0, R.layout.second_level_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsAreasBean item) {
        helper.setText(R.id.level_textView,item.getName());
    }
}
