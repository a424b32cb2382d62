/*
 * Page wrapper with one list. Each entry is read-only and holds a coin change, a memo and a
 * creation time.
 */
package com.uu.shop.my.bean;

import java.util.List;

/**
 * One page of coin records from userAsset/getCoinLog.
 */
public class CoinLogBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * A double, unlike the int cent amounts elsewhere, so it can hold fractions.
         */
        private double coinChange;
        private String memo;
        private String createdAt;

        public double getCoinChange() {
            return coinChange;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
