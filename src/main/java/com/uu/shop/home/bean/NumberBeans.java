package com.uu.shop.home.bean;

/**
 * Request body that asks for one page (0 is the first) of goods, cart lines, addresses or records.
 */
public class NumberBeans {

    private int pageNumber;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
