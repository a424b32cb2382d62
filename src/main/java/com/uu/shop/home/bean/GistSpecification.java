/*
 * Section entry for a product's spec list, consumed by SpecificationAdapter. An instance is either
 * a header row built from a title and a flag, or a value row wrapping one SpecValuesBean.
 * getItemType returns SectionEntity.HEADER_TYPE for headers and otherwise the stored type, which
 * picks the value row's layout.
 */
package com.uu.shop.home.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 *  规格分组
 */
public class GistSpecification extends JSectionEntity {
    private boolean isHeader;
    private String header;
    private GoodsByIdBean.SpecsBean.SpecValuesBean specsBean;
    /**
     * Defaults to 0. SpecificationAdapter registers layouts only for 1 and 2, so value rows need
     * setType before they are displayed.
     */
    private int type;         //布局类型

    public GistSpecification( String header, boolean isHeader) {
        this.header = header;
        this.isHeader = isHeader;
    }

    /**
     * isHeader stays false here, making this a value row.
     */
    public GistSpecification( GoodsByIdBean.SpecsBean.SpecValuesBean specsBean) {
        this.specsBean = specsBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * This overload sets the header flag, not the header text.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public GoodsByIdBean.SpecsBean.SpecValuesBean getSpecsBean() {
        return specsBean;
    }

    public void setSpecsBean(GoodsByIdBean.SpecsBean.SpecValuesBean specsBean) {
        this.specsBean = specsBean;
    }

    @Override
    public String toString() {
        return "GistSpecification{" +
                "isHeader=" + isHeader +
                ", header='" + header + '\'' +
                ", specsBean=" + specsBean +
                ", type=" + type +
                '}';
    }

    /**
     * Header rows report the section adapter's header type; type is ignored for them.
     */
    @Override
    public int getItemType() {
        if (isHeader()) {
            // 分组头的布局类型
            return SectionEntity.HEADER_TYPE;
        }
        // For example, setType(2) makes the row use specification_item2_false in
        // SpecificationAdapter.
        return type;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
