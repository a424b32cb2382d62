/*
 * Section entry for a grouped category list. An instance is either a header, made from a flag and
 * a title, or a body row wrapping a ClassifyBean.SonsBeanX.SonsBean. isHeader returns the isHead
 * flag, which the section adapter reads to choose the row kind.
 */
package com.uu.shop.home.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.uu.shop.classify.bean.ClassifyBean;

/**
 * 分类分组
 */
public class GistClassify extends JSectionEntity {
    private boolean isHead;
    private String header;
    private ClassifyBean.SonsBeanX.SonsBean sonsBeanX;


    /**
     * sonsBeanX stays null for header rows built here.
     */
    public GistClassify(boolean isHead, String header) {
        this.isHead = isHead;
        this.header = header;
    }

    /**
     * isHead stays false, so this object is a body row, and header stays null.
     */
    public GistClassify(ClassifyBean.SonsBeanX.SonsBean sonsBeanX) {
        this.sonsBeanX = sonsBeanX;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ClassifyBean.SonsBeanX.SonsBean getSonsBeanX() {
        return sonsBeanX;
    }

    @Override
    public boolean isHeader() {
        return isHead;
    }

    @Override
    public String toString() {
        return "GistClassify{" +
                "isHead=" + isHead +
                ", header='" + header + '\'' +
                ", sonsBeanX=" + sonsBeanX +
                '}';
    }
}
