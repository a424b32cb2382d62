/*
 * Page wrapper with one list of read-only entries, each a change and its memo.
 */
package com.uu.shop.my.bean;

import java.util.List;

/**
 * One page of wholesale-coupon records from userAsset/getCouponLog.
 */
public class CouponLogBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * A whole int count, not a double like coinChange in CoinLogBean.
         */
        private int couponChange;
        private String memo;

        public int getCouponChange() {
            return couponChange;
        }

        public String getMemo() {
            return memo;
        }
    }
}
