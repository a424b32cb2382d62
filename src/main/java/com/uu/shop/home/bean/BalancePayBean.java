package com.uu.shop.home.bean;

/**
 * 余额支付
 */
public class BalancePayBean {
}
