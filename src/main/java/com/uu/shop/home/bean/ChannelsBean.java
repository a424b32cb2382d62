package com.uu.shop.home.bean;

/**
 * One payment channel from pay/getChannels (id 1 WeChat, 2 Alipay, 3 bank card, 4 balance). check
 * is the user's choice on the pay page; the server does not send it.
 */
public class ChannelsBean {

    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
