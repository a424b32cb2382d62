/*
 * Builds a titleless confirm dialog; cancel dismisses it, and the caller gets the confirm view
 * through getTvYes.
 */
package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.uu.shop.R;

/**
 * 功能：确定/取消 弹框。Cancel closes it; the caller sets what 确定 does.
 */
public class RxDialogSureCancel extends Dialog {

    private final TextView tvYes;

    public RxDialogSureCancel(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rx_dialog_sure_cancel);
        tvYes = findViewById(R.id.tv_yes);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * The confirm view has no listener here, so tapping it does nothing until the caller sets one.
     */
    public TextView getTvYes() {
        return tvYes;
    }
}
