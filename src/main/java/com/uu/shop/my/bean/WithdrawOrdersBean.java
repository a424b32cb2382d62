package com.uu.shop.my.bean;

import java.util.List;

/**
 * One page of withdrawals to a bank card from userAsset/getWithdrawOrders.
 */
public class WithdrawOrdersBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Status 4 is a success; the amount is in cents.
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
