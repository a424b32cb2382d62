/*
 * An empty PopupWindow subclass that adds no behaviour of its own.
 */
package com.uu.shop.custom.shop;

import android.widget.PopupWindow;

public class LoadingPopuWindow extends PopupWindow {
}
