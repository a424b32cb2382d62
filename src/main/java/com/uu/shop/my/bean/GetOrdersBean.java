/*
 * Read-only goods line for an order list. It holds the line's own fields plus a nested order that
 * only carries its order number, reached through getOrder().getOrderNo(); order stays null if it
 * was not filled.
 */
package com.uu.shop.my.bean;

/**
 * One ordered goods line from order/getOrderGoods. The total price is in cents.
 */
public class GetOrdersBean {

    /**
     * The goods line's id, kept apart from the order number in OrderBean.
     */
    private int id;
    private int orderStatus;
    private String goodsName;
    private String goodsAttr;
    private String thumbnailUrl;
    private int totalNum;
    /**
     * Cents held in an int, so 5990 stands for 59.90. There is no unit price here, unlike
     * getOrderByIdBean.
     */
    private int totalPrice;
    private int coupons;
    private int couponsType;
    private double coin;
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

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
