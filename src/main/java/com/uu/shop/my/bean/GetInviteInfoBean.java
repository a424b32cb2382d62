/*
 * The top level holds a total income and the list of invited users. Each entry holds its own
 * income and purchase amounts.
 */
package com.uu.shop.my.bean;

import java.util.List;

/**
 * The users this user invited, from user/getInviteInfo. Amounts are in cents.
 */
public class GetInviteInfoBean {

    /**
     * A field of its own; nothing here sums the entries' incomeAmount, so the two are never
     * checked against each other.
     */
    private int incomeAmount;
    private List<SonsBean> sons;

    public int getIncomeAmount() {
        return incomeAmount;
    }

    public List<SonsBean> getSons() {
        return sons;
    }

    public static class SonsBean {

        private String avatar;
        private String mobile;
        private String createdAt;
        /**
         * Both amounts are ints in cents, so 250 stands for 2.50.
         */
        private int incomeAmount;
        private int purchaseAmount;

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getIncomeAmount() {
            return incomeAmount;
        }

        public int getPurchaseAmount() {
            return purchaseAmount;
        }
    }
}
