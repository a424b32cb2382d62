/*
 * Fills the toolbar title and a WebView from the launch intent in initData; the toolbar close
 * button is the only click handled, and it goes back.
 */
package com.uu.shop.my.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatTextView;

import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;

/**
 * 协议页面，标题和HTML内容由传入的Bundle提供
 */
public class Agreement extends BaseActivity {
    //工具条
    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private WebView webView;

    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        webView = findViewById(R.id.webView);
        setOnClickViews(toolbarClose);
    }

    @Override
    public void initData() {
        String title = "";
        String html = "";
        // Inside that bundle the title is under Constants.TAG and the HTML under Constants.SIG;
        // without the bundle both stay empty, giving a blank title and page.
        Bundle bundle = getIntent().getBundleExtra(Constants.TAG);
        if (bundle != null) {
            title = bundle.getString(Constants.TAG);
            html = bundle.getString(Constants.SIG);
        }
        toolbarTitle.setText(title);
        // With a null base URL the string is rendered as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the tapped link in this same WebView and returning true keeps navigation
                // inside this page.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public int layoutID() {
        return R.layout.agreement;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.toolbar_close:
                onBackPressed();
                break;
            default:
                break;

        }
    }
}
