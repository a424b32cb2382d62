package com.uu.shop.classify.adapter;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public class BasicsOffside {
}
