/*
 * Write-only body with two int setters; any field never set stays 0.
 */
package com.uu.shop.my.bean;

/**
 * Request body of order/getConsignmentQueue.
 */
public class ConsignmentQueueBody {

    private int orderStatus;
    private int pageNumber;

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
