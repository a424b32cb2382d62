/*
 * Shows a web page whose address comes from the launching intent, as a Bundle extra under
 * Constants.TAG that holds the URL under the same key. JavaScript and built-in zoom are turned on,
 * and network images are blocked, before the URL loads. The close button goes back.
 */
package com.uu.shop.my.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;

public class WebPage extends BaseActivity {

    private androidx.appcompat.widget.AppCompatTextView toolbarClose;
    private androidx.appcompat.widget.AppCompatTextView toolbarTitle;
    private androidx.appcompat.widget.AppCompatTextView toolbarNext;
    private WebView webView;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    private Uri imageUri;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Toolbar toolbar;

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        toolbar = findViewById(R.id.toolbar);
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarNext = findViewById(R.id.toolbar_next);
        toolbarTitle.setText(getResources().getString(R.string.identification));
        // Only the close button is routed to onClick.
        setOnClickViews(toolbarClose);
    }

    @Override
    public void initData() {
        Bundle data = this.getIntent().getBundleExtra(Constants.TAG);
        String url = data.getString(Constants.TAG);
        WebSettings webSettings = webView.getSettings();  //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Images fetched over the network are not loaded, while the page's text and scripts still
        // are.
        webView.getSettings().setBlockNetworkImage(true);
        // Loading starts only after the settings above are applied, so they take effect for this
        // first page.
        webView.loadUrl(url);//设置需要访问的网页地址
    }

    @Override
    public int layoutID() {
        return R.layout.web_page;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
        }
    }
}
