/*
 * Shows tag names in one of two layouts, chosen by each tag's item type, 0 or 1. convert writes
 * the name into level_check either way, so both layouts must contain that id.
 */
package com.uu.shop.home.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.home.bean.TagsBean;

import java.util.List;

/**
 *  标签
 */
public class TagsAdapter extends BaseMultiItemQuickAdapter<TagsBean, BaseViewHolder> {

    public TagsAdapter(List<TagsBean> data) {
        super(data);
        addItemType(0, R.layout.tags_item_false);
        addItemType(1, R.layout.tags_item_true);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsBean item) {
        helper.setText(R.id.level_check, item.getName());
    }

}
