/*
 * Callback that the Shop widgets call, passing themselves, whenever their content changes.
 */
package com.uu.shop.custom.shop;

import android.view.View;

public interface OnContentChangeListener {
    public void onContentChange(View v);
}
