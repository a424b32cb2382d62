/*
 * Declares an empty class with no fields or methods.
 */
package com.uu.shop.login.requestbean;

public  class  RegisterBody {
}
