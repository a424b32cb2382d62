package com.uu.shop.home.bean;

import com.uu.shop.my.bean.GetRandomBean;

/**
 * The password keyboard's key data inside PayInitBean.random: the same fields as accp/getRandom
 * answers.
 */
public class Random extends GetRandomBean {
}
