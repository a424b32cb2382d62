/*
 * Declares an empty bean class with no fields or methods.
 */
package com.example.common.log.bean;

public class MLogBean {
}
