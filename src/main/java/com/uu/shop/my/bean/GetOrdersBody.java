package com.uu.shop.my.bean;

/**
 * Request body of order/getOrderGoods; without orderStatus every status is listed.
 */
public class GetOrdersBody {

    private String orderStatus;
    private int pageNumber;

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
