/*
 * Empty payload type for accp/individualBindcardVerify; it keeps no reply fields.
 */
package com.uu.shop.my.bean;

public class IndividualVerifyBean {

}
