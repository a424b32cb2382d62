package com.uu.shop.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One goods tag from goods/getTags. tag is whether the user ticked it in the filter drawer; the
 * server does not send it.
 */
public class TagsBean implements MultiItemEntity {

    private int id;
    private String name;
    private boolean tag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    @Override
    public int getItemType() {
        return tag ? 1 : 0;
    }
}
