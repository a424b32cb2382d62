/*
 * Gives a read-only view of one goods item's detail page, filled from the server's answer; nested
 * classes carry its tags and its spec groups, and each spec value has its own id. No setters
 * exist, so nothing in this code changes the fields after parsing.
 */
package com.uu.shop.home.bean;

import java.util.List;

/**
 * One goods item from goods/getGoodsById/{id}. content is HTML.
 */
public class GoodsByIdBean {

    private String goodsName;
    /**
     * Any list the answer leaves out stays null rather than empty.
     */
    private List<String> goodsImageUrls;
    private List<TagsBean> tags;
    private String goodsDesc;
    private String content;
    private List<SpecsBean> specs;

    public String getGoodsName() {
        return goodsName;
    }

    public List<String> getGoodsImageUrls() {
        return goodsImageUrls;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getContent() {
        return content;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    /**
     * A tag here carries only its name, no id.
     */
    public static class TagsBean {

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * One spec group, e.g. colour, with its values.
     */
    public static class SpecsBean {

        private String specName;
        private List<SpecValuesBean> specValues;

        public String getSpecName() {
            return specName;
        }

        public List<SpecValuesBean> getSpecValues() {
            return specValues;
        }

        public static class SpecValuesBean {

            /**
             * id names this single value; a spec group itself has no id here.
             */
            private int id;
            private String specValue;

            public int getId() {
                return id;
            }

            public String getSpecValue() {
                return specValue;
            }
        }
    }
}
