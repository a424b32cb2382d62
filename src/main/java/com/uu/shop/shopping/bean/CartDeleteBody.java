package com.uu.shop.shopping.bean;

/**
 * Request body of cart/delete: the cart line id.
 */
public class CartDeleteBody {

    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
