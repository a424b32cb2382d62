/*
 * Contract for every screen: supply a layout id, set up views and then data, handle clicks, and
 * open other activities.
 */
package com.uu.shop.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface IView extends View.OnClickListener {
    int layoutID();
    void initView();
    void initData();
    void starActivity(Class activity);
    void starActivity(Class activity, Bundle bundle, String key);
    Context getContext();
}
