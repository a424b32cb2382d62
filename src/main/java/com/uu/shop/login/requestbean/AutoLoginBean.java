package com.uu.shop.login.requestbean;

/**
 * Answer type of LoginPresenter's auto-login callback.
 */
public class AutoLoginBean {
}
