/*
 * Gives every page the same setup order as BaseActivity. onCreateView inflates layoutID() and
 * keeps the root view, then onViewCreated runs initView and initData. findViewById searches that
 * kept root, so subclasses can look up views inside initView. The fragment also acts as click
 * listener for the views it is given and starts activities, optionally passing one Bundle under a
 * key.
 */
package com.uu.shop.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page inside an activity: inflates layoutID(), then runs initView() and initData() before it
 * is first resumed.
 */
public abstract class BaseFragment<P> extends Fragment implements IFragment {
    protected P mPresenter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutID(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // rootView is set only in onCreateView, so calling this earlier throws a
        // NullPointerException.
        return rootView.findViewById(id);
    }

    /**
     * Null entries are skipped: some pages pass views that their layout does not have.
     */
    public void setOnClickViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void starActivity(Class activity) {
        startActivity(new Intent(getContext(), activity));
    }

    @Override
    public void starActivity(Class activity, Bundle bundle, String key) {
        Intent intent = new Intent(getContext(), activity);
        intent.putExtra(key, bundle);
        startActivity(intent);
    }
}
