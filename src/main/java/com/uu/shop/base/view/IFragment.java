/*
 * Fragment screens take the shared IView contract and add view lookup by resource id.
 */
package com.uu.shop.base.view;

import android.view.View;

public interface IFragment extends IView{
    <T extends View> T findViewById(int id);
}
