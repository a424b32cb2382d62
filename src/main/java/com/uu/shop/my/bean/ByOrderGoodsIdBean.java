/*
 * Read-only tree for one payment order. The top level holds an id and a list of orders, and each
 * order holds one delivery address and a list of goods lines. Every level has only getters, so
 * lists and nested objects stay null until they are filled.
 */
package com.uu.shop.my.bean;

import java.util.List;

/**
 * The payment order from pay/getPayOrderByOrderGoodsId/{id}, with its orders and their goods lines.
 */
public class ByOrderGoodsIdBean {

    private int id;
    private List<OrdersBean> orders;

    public int getId() {
        return id;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean {

        /**
         * Each order carries one address object next to its whole list of goods lines.
         */
        private UserAddressBean userAddress;
        private List<OrderGoodsListBean> orderGoodsList;

        public UserAddressBean getUserAddress() {
            return userAddress;
        }

        public List<OrderGoodsListBean> getOrderGoodsList() {
            return orderGoodsList;
        }

        /**
         * areaInfo is a JSON text that AreaInFoBean reads.
         */
        public static class UserAddressBean {

            private String name;
            private String mobile;
            /**
             * Parse this before showing it, because printing it directly would show the raw JSON
             * text.
             */
            private String areaInfo;
            private String address;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAreaInfo() {
                return areaInfo;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * One goods line; the price is in cents.
         */
        public static class OrderGoodsListBean {

            private String goodsName;
            private String goodsAttr;
            private String thumbnailUrl;
            /**
             * Cents held in an int, so 1999 stands for 19.99; totalNum beside it is a separate
             * count.
             */
            private int goodsPrice;
            private int totalNum;
            private int coupons;
            private int couponsType;
            /**
             * coin is the only fractional value in a goods line; coupons and couponsType are whole
             * numbers whose meaning this class does not fix.
             */
            private double coin;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsAttr() {
                return goodsAttr;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public int getGoodsPrice() {
                return goodsPrice;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getCoupons() {
                return coupons;
            }

            public int getCouponsType() {
                return couponsType;
            }

            public double getCoin() {
                return coin;
            }
        }
    }
}
