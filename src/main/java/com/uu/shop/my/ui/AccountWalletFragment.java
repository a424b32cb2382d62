/*
 * Fragment that only supplies the account_fragment layout to its base class; its view and data
 * setup hooks are empty.
 */
package com.uu.shop.my.ui;

import com.uu.shop.R;
import com.uu.shop.base.view.BaseFragment;

public class AccountWalletFragment extends BaseFragment {
    @Override
    public int layoutID() { return R.layout.account_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
