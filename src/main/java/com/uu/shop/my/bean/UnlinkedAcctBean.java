package com.uu.shop.my.bean;

/**
 * Answer of accp/unlinkedacct; nothing in it is read.
 */
public class UnlinkedAcctBean {
}
