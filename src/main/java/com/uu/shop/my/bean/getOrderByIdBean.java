/*
 * Read-only detail of one goods line. It holds the line's own price, count and stock fields, then
 * a nested order with number, total, payment and delivery data, and inside that order the delivery
 * address. Each level has only getters and nested objects stay null until filled, so callers go
 * through getOrder() and then getUserAddress() checking each for null.
 */
package com.uu.shop.my.bean;

/**
 * One ordered goods line with its order, from order/getOrderGoodsById/{id}. Prices are in cents.
 */
public class getOrderByIdBean {

    private int id;
    private int orderStatus;
    private String goodsName;
    private String goodsAttr;
    private String thumbnailUrl;
    /**
     * goodsPrice and totalPrice are separate ints in cents, and this class never derives one from
     * the other. For example, 1999 and 5997 are simply stored as sent.
     */
    private int goodsPrice;
    private int totalNum;
    private int totalPrice;
    private int coupons;
    private int couponsType;
    private double coin;
    /**
     * A bare int code whose values this class does not name.
     */
    private int deductStockType;
    private String buyerRemark;
    private String createdAt;
    private OrderBean order;

    public int getId() {
        return id;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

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

    public int getTotalPrice() {
        return totalPrice;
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

    public int getDeductStockType() {
        return deductStockType;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {

        private String orderNo;
        /**
         * The whole order's price in cents, kept beside the goods line's own totalPrice.
         */
        private int orderPrice;
        /**
         * Already text, unlike the int codes on the goods line.
         */
        private String paymentChannelString;
        private String payTime;
        /**
         * expressCompany and expressNo are plain strings that stay null until filled.
         */
        private String expressCompany;
        private String expressNo;
        private UserAddressBean userAddress;

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderPrice() {
            return orderPrice;
        }

        public String getPaymentChannelString() {
            return paymentChannelString;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getExpressCompany() {
            return expressCompany;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public UserAddressBean getUserAddress() {
            return userAddress;
        }

        /**
         * areaInfo is a JSON text that AreaInFoBean reads.
         */
        public static class UserAddressBean {

            /**
             * Unlike the address in ByOrderGoodsIdBean, this one also carries its id.
             */
            private int id;
            private String name;
            private String mobile;
            private String areaInfo;
            private String address;

            public int getId() {
                return id;
            }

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
    }
}
