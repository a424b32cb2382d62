/*
 * Holds the cart as the server returns it: a list of cart lines, each with its line id, goods id,
 * quantity, SKU and a goods part that carries only the name. Apart from being read, a line can
 * change only its quantity and its checked tick.
 */
package com.uu.shop.shopping.bean;

import com.uu.shop.home.bean.GoodsSkuBean;

import java.util.List;

/**
 * The cart from cart/getCartGoods.
 */
public class CarBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One cart line. checked is the user's tick on the cart page; the server does not send it.
     */
    public static class ContentBean {

        private int id;
        private int goodsId;
        private int goodsNum;
        private GoodsSkuBean goodsSku;
        private GoodsBean goods;
        /**
         * Starts false, as Java defaults it, so each line loads unticked.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        /**
         * Changes only this object; nothing in this class sends the new quantity to the server.
         */
        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public GoodsSkuBean getGoodsSku() {
            return goodsSku;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class GoodsBean {

            private String goodsName;

            public String getGoodsName() {
                return goodsName;
            }
        }
    }
}
