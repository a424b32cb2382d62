/*
 * Builds a waiting dialog with a spinner and a message; the one-argument constructor passes the
 * default loading string to the two-argument one.
 */
package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uu.shop.R;

/**
 * 功能：请求进行中的等待框（转圈 + 提示文字）
 */
public class ProgressAnimAlert extends Dialog {

    public ProgressAnimAlert(Context context) {
        this(context, context.getString(R.string.dialog_loading));
    }

    /**
     * An empty message shows the spinner alone.
     */
    public ProgressAnimAlert(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_anim_alert);
        TextView text = findViewById(R.id.progress_message);
        text.setText(message);
        // TextUtils.isEmpty also treats null as empty, and GONE frees the text's space.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Outside touches don't close it, but the back key still cancels, since cancelable stays
        // at its default.
        setCanceledOnTouchOutside(false);
    }
}
