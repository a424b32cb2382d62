/*
 * Holds one goods entry as an image, a title, three more text fields and an int type. The
 * constructor fills them all, and paired getters and setters read or replace them afterwards.
 * toString lists every field.
 */
package com.uu.shop.my.adapter;

public class GoodsItemBean {

    @Override
    public String toString() {
        // Text fields print inside single quotes and the type prints bare, so a null text field
        // appears as 'null'.
        return "GoodsItemBean{" +
                "image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", 现价='" + 现价 + '\'' +
                ", 人数='" + 人数 + '\'' +
                ", 原价='" + 原价 + '\'' +
                ", type=" + type +
                '}';
    }

    private String image;
    private String title;
    private String 现价;
    private String 人数;

    private String 原价;
    private int type;

    /**
     * Arguments are stored in the order given, with no checks, so null values are kept as they
     * are.
     */
    public GoodsItemBean(String image, String title, String 现价, String 人数, String 原价, int type) {
        this.image = image;
        this.title = title;
        this.现价 = 现价;
        this.人数 = 人数;
        this.原价 = 原价;
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String get现价() {
        return 现价;
    }

    public void set现价(String 现价) {
        this.现价 = 现价;
    }

    public String get人数() {
        return 人数;
    }

    public void set人数(String 人数) {
        this.人数 = 人数;
    }

    public String get原价() {
        return 原价;
    }

    public void set原价(String 原价) {
        this.原价 = 原价;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
