/*
 * Holds three strings for a pop-up: title, status and content. It has no logic beyond getters,
 * setters and toString.
 */
package com.uu.shop.home.bean;

/**
 * 获取弹框接口
 */
public class IndexPop {
    private String indexPopUpWindowTitle;
    /**
     * The status is text, not a boolean, so callers must compare it as a string.
     */
    private String indexPopUpWindowStatus;
    /**
     * Null until set; toString prints null for any field never set.
     */
    private String indexPopUpWindow;

    public String getIndexPopUpWindowTitle() {
        return indexPopUpWindowTitle;
    }

    public void setIndexPopUpWindowTitle(String indexPopUpWindowTitle) {
        this.indexPopUpWindowTitle = indexPopUpWindowTitle;
    }

    public String getIndexPopUpWindowStatus() {
        return indexPopUpWindowStatus;
    }

    public void setIndexPopUpWindowStatus(String indexPopUpWindowStatus) {
        this.indexPopUpWindowStatus = indexPopUpWindowStatus;
    }

    public String getIndexPopUpWindow() {
        return indexPopUpWindow;
    }

    public void setIndexPopUpWindow(String indexPopUpWindow) {
        this.indexPopUpWindow = indexPopUpWindow;
    }

    @Override
    public String toString() {
        return "IndexPop{" +
                "indexPopUpWindowTitle='" + indexPopUpWindowTitle + '\'' +
                ", indexPopUpWindowStatus='" + indexPopUpWindowStatus + '\'' +
                ", indexPopUpWindow='" + indexPopUpWindow + '\'' +
                '}';
    }
}
