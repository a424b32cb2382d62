/*
 * Builds a titleless notice dialog from the caller's title and text; tapping the close view only
 * dismisses it.
 */
package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.uu.shop.R;

/**
 * 功能：首页公告弹框（标题、内容、知道了）
 */
public class IndexDialog extends Dialog {

    public IndexDialog(Context context, String title, String content) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.index_dialog);
        ((TextView) findViewById(R.id.index_title)).setText(title);
        ((TextView) findViewById(R.id.index_content)).setText(content);
        findViewById(R.id.index_close).setOnClickListener(v -> dismiss());
    }
}
