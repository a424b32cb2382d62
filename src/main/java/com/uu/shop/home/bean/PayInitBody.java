package com.uu.shop.home.bean;

/**
 * Request body of accp/payInit: the payment order id and the client type.
 */
public class PayInitBody {

    private String id;
    private String clientType;

    public void setId(String id) {
        this.id = id;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
