/*
 * Supplies the tab bar with one tab's data through CustomTabEntity. The constructor takes the
 * title and two icon values, and each getter returns one of them unchanged.
 */
package com.uu.shop.base.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a tab layout: its title and its two icons.
 */
public class CommonBean implements CustomTabEntity {
    private String title;
    /**
     * Icons are int values, handed to the tab bar as they are.
     */
    private int selectedIcon;
    private int unSelectedIcon;

    public CommonBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
