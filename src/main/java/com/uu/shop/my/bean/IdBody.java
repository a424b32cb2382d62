package com.uu.shop.my.bean;

/**
 * Request body that names one order, payment order, address or consignment sale by its id.
 */
public class IdBody {

    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
