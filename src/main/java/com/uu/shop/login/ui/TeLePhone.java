/*
 * Shows the activity_register2 layout as a screen with no view setup, data loading or click
 * handling.
 */
package com.uu.shop.login.ui;

import android.view.View;

import com.uu.shop.R;
import com.uu.shop.base.view.BaseActivity;

public class TeLePhone extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int layoutID() {
        return R.layout.activity_register2;
    }

    @Override
    public void onClick(View v) {

    }
}
