/*
 * Request body for userAsset/getCoinLog, carrying a flow type and a page number; both stay 0
 * unless set.
 */
package com.uu.shop.my.bean;

public class CoinLogBody {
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
