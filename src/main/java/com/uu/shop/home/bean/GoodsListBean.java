package com.uu.shop.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of goods from goods/getGoods.
 */
public class GoodsListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One goods item. type is the list's own layout choice (1 for the first item, 2 for the
     * others); the server does not send it.
     */
    public static class ContentBean implements MultiItemEntity {

        private int id;
        private String goodsName;
        private String goodsThumbnailUrl;
        private List<TagsBean> tags;
        /**
         * The goods' cheapest SKU; prices are in cents.
         */
        private GoodsSkuBean minSku;
        private int type;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsThumbnailUrl() {
            return goodsThumbnailUrl;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public GoodsSkuBean getMinSku() {
            return minSku;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }

        public static class TagsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
