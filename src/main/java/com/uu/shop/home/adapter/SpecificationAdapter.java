/*
 * Renders a grouped spec list. Header rows show their header text through convertHeader. Value
 * rows pick one of two layouts by view type and write the spec value into that layout's own text
 * view. Header and value rows are both GistSpecification objects, told apart by isHeader.
 */
package com.uu.shop.home.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.uu.shop.R;
import com.uu.shop.home.bean.GistSpecification;
import com.uu.shop.home.bean.GoodsByIdBean;

import java.util.List;

/**
 *  规格
 */
public class SpecificationAdapter extends BaseSectionQuickAdapter<GistSpecification, BaseViewHolder> {
    public SpecificationAdapter(int layoutResId, int headResId, List<GistSpecification> data) {
        super(layoutResId, headResId, data);
        // Types 1 and 2 match the value stored by GistSpecification.setType. Header rows report
        // SectionEntity.HEADER_TYPE instead and use headResId.
        addItemType(1, R.layout.specification_item2_true);
        addItemType(2, R.layout.specification_item2_false);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, GistSpecification item) {
        helper.setText(R.id.specification_item_title, item.getHeader());
    }

    @Override
    protected void convert(BaseViewHolder helper, GistSpecification item) {
        // A null item, or a value row without a spec value, is left unbound.
        if (item == null) {
            return;
        }
        GoodsByIdBean.SpecsBean.SpecValuesBean specsBean = item.getSpecsBean();
        if (specsBean == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
                // Each layout names its text view differently, so the id must match the branch.
                helper.setText(R.id.specification_item2_name, specsBean.getSpecValue());
                break;
            case 2:
                helper.setText(R.id.specification_item2_name_false, specsBean.getSpecValue());
                break;
        }
    }
}
