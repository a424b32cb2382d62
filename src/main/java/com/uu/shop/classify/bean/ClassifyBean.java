package com.uu.shop.classify.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One first-level category of goods/getCategoryTree, with its second and third levels. type marks
 * the category chosen on the category page (2) and the others (1); the server does not send it.
 */
public class ClassifyBean implements MultiItemEntity {

    private int id;
    private String categoryName;
    private List<SonsBeanX> sons;
    private int type;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<SonsBeanX> getSons() {
        return sons;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * A second-level category; it travels in a Bundle to DetailActivity.
     */
    public static class SonsBeanX implements Serializable, MultiItemEntity {

        private String categoryName;
        private String imageUrl;
        private List<SonsBean> sons;
        /**
         * Read only by ThreeLevelAdapter, through getItemType; nothing here sets it.
         */
        private int type;

        public String getCategoryName() {
            return categoryName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<SonsBean> getSons() {
            return sons;
        }

        @Override
        public int getItemType() {
            return type;
        }

        /**
         * A third-level category.
         */
        public static class SonsBean implements Serializable {

            private int id;
            private String categoryName;
            private String imageUrl;

            public int getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
