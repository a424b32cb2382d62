package com.uu.shop.my.bean;

import java.util.List;

/**
 * One page of transfers to the account from userAsset/getTransferOrders.
 */
public class TransferOrdersBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Status 3 is a success; the amount is in cents.
     */
    public static class ContentBean {

        private int status;
        private int amount;
        private String createdAt;

        public int getStatus() {
            return status;
        }

        public int getAmount() {
            return amount;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
