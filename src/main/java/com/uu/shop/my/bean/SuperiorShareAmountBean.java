/*
 * Page wrapper with one list of read-only income entries, shaped like SellerShareAmountBean.
 */
package com.uu.shop.my.bean;

import java.util.List;

/**
 * One page of general income records from userAsset/getSuperiorShareAmount.
 */
public class SuperiorShareAmountBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * The amount is in cents.
     */
    public static class ContentBean {

        private String orderNo;
        /**
         * Cents held in an int, so 880 shows as 8.80. Each entry keeps its own order number, memo
         * and time.
         */
        private int amount;
        private String memo;
        private String createdAt;

        public String getOrderNo() {
            return orderNo;
        }

        public int getAmount() {
            return amount;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
