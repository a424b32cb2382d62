/*
 * Shows the help centre in a WebView. initData creates the presenter, sets up the WebView and asks
 * for a one-time token. getOnceTokenCallback then loads OkTool.url + "index.html#/help?onceToken="
 * + token. The token sits after the '#', in the page's hash route, where the page's own script
 * reads it. Until the token arrives, or if the request fails, the WebView stays empty.
 */
package com.uu.shop.my.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.uu.okhttp.BaseEntity;
import com.uu.okhttp.OkTool;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.base.view.BaseActivity;
import com.uu.shop.my.model.MyModel;
import com.uu.shop.my.presenter.MyPresenter;

public class HelpDetail extends BaseActivity<MyPresenter> implements MyPresenter.getOnceTokenCallback {


    private AppCompatTextView toolbarClose;
    private AppCompatTextView toolbarTitle;
    private WebView webView;

    @Override
    public void initView() {
        toolbarClose = findViewById(R.id.toolbar_close);
        toolbarTitle = findViewById(R.id.toolbar_title);
        webView = findViewById(R.id.webView);
        toolbarTitle.setText(getResources().getString(R.string.helpCenter));
        setOnClickViews(toolbarClose);
    }

    @Override
    public void initData() {
        mPresent = new MyPresenter(this, new MyModel());
        WebSettings settings = webView.getSettings();
        // The help page is a script-driven hash route, so JavaScript must be on. Network images
        // are loaded.
        settings.setJavaScriptEnabled(true);
        // Enables pinch zoom on the help page.
        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(false);
        mPresent.getOnceToken(this::getOnceTokenCallback);
    }

    @Override
    public int layoutID() {
        return R.layout.web_page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void getOnceTokenCallback(BaseEntity<String> body) {
        if (body.getRetCode().equals(Constants.succeed)) {
            if (body.getBody() != null) {
                String onceToken = body.getBody();
                // The page address is built only after the token arrives, so each load uses a
                // newly issued token.
                String url = OkTool.url + "index.html#/help?onceToken=" + onceToken;
                webView.loadUrl(url);
            }
        } else {
            // On failure only a toast is shown and nothing is loaded.
            Toast.makeText(this, "" + body.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
