package com.uu.shop.home.bean;

import java.util.List;

/**
 * Request body of order/createOrderFromCart: the cart lines to order and the delivery address.
 */
public class CreateOrderFromCartBody {

    private List<CartsBean> carts;
    private int userAddressId;

    public void setCarts(List<CartsBean> carts) {
        this.carts = carts;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    /**
     * One cart line (its cart id), the quantity ordered and the buyer's remark.
     */
    public static class CartsBean {

        private int id;
        private int goodsNum;
        private String buyerRemark;

        public void setId(int id) {
            this.id = id;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setBuyerRemark(String buyerRemark) {
            this.buyerRemark = buyerRemark;
        }
    }
}
