/*
 * Shows a WebView under a toolbar titled with the identification string; the close button ends the
 * activity. Only the title and the close action are set up here; no page is loaded into the
 * WebView.
 */
package com.uu.shop.my.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.uu.shop.R;
import com.uu.shop.base.view.BaseActivity;

/**
 * Uses the raw BaseActivity type, with no presenter.
 */
public class IdWebView extends BaseActivity {


    private Toolbar toolbar;
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private AppCompatTextView toolbarNext;
    private WebView webView;

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        webView = findViewById(R.id.webView);
        setOnClickViews(toolbarClose);
    }

    @Override
    public void initData() {
        toolbarTitle.setText(getResources().getString(R.string.identification));
    }

    @Override
    public int layoutID() {
        return R.layout.id_web_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                // Calls finish directly, where the other screens in this package call
                // onBackPressed.
                IdWebView.this.finish();
                break;
            default:
                break;
        }

    }
}
