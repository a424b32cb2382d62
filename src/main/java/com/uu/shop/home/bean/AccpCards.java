package com.uu.shop.home.bean;

import com.uu.shop.my.bean.GetAccCards;

/**
 * One bound bank card from accp/getAccpCards, the same answer that GetAccCards reads.
 */
public class AccpCards extends GetAccCards {
}
