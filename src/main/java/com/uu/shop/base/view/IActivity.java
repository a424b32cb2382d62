/*
 * Marker for activity screens; it adds nothing to the IView contract.
 */
package com.uu.shop.base.view;

public interface IActivity extends IView{
}
