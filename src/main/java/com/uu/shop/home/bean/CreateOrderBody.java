/*
 * Order submission body holding a user address id, a buyer remark, and lines of SKU id plus
 * quantity. It is built through setters and printed whole by toString. Both classes implement
 * Serializable, so the whole object graph can go through Java serialization.
 */
package com.uu.shop.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单
 */
public class CreateOrderBody implements Serializable {

    /**
     * Plain int, so it reads 0 until setUserAddressId is called.
     */
    private int userAddressId;
    private String buyerRemark;
    /**
     * Null until set; toString then prints it as null.
     */
    private List<OrderGoodsListBean> orderGoodsList;

    @Override
    public String toString() {
        return "CreateOrderBody{" +
                "userAddressId=" + userAddressId +
                ", buyerRemark='" + buyerRemark + '\'' +
                ", orderGoodsList=" + orderGoodsList +
                '}';
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public List<OrderGoodsListBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    /**
     * Also Serializable, because Java serialization of the outer object needs every list element
     * to be serializable.
     */
    public static class OrderGoodsListBean implements Serializable {

        private int goodsSkuId;
        private int totalNum;

        @Override
        public String toString() {
            return "OrderGoodsListBean{" +
                    "goodsSkuId=" + goodsSkuId +
                    ", totalNum=" + totalNum +
                    '}';
        }

        public int getGoodsSkuId() {
            return goodsSkuId;
        }

        public void setGoodsSkuId(int goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
