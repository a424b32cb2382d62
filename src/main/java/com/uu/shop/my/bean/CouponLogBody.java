/*
 * Request body for userAsset/getCouponLog with the same shape as the coin log body: a flow type
 * and a page number, both 0 unless set.
 */
package com.uu.shop.my.bean;

public class CouponLogBody {

    private int flowType;
    private int pageNumber;

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

}
