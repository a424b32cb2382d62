package com.uu.shop.shopping.bean;

import java.util.List;

/**
 * Answer of order/createOrderFromCart: the ordered goods lines, each with its order id.
 */
public class CardOrderBean {

    private List<OrderGoodsListBean> orderGoodsList;

    public List<OrderGoodsListBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    public static class OrderGoodsListBean {

        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }
}
