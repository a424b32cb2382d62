package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.uu.shop.R;
import com.uu.shop.custom.CommonUtil;

import cn.passguard.PassGuardEdit;

/**
 * 功能：支付密码弹框。The caller sets up the PassGuard keyboard on the password field and gives
 * it the dialog's layout to scroll; hiding that keyboard is what submits.
 */
public class EnterPasswordDialog extends Dialog {

    private final LinearLayoutCompat linearLayoutCompat;
    private final PassGuardEdit psdEditText;
    private final ImageView close;

    public EnterPasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.enter_password_dialog);
        linearLayoutCompat = findViewById(R.id.password_layout);
        psdEditText = findViewById(R.id.psd_edit);
        close = findViewById(R.id.close);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (CommonUtil.getScreenWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // callers that need more on closing set their own listener
        close.setOnClickListener(v -> dismiss());
    }

    public LinearLayoutCompat getLinearLayoutCompat() {
        return linearLayoutCompat;
    }

    public PassGuardEdit getPsdEditText() {
        return psdEditText;
    }

    public ImageView getClose() {
        return close;
    }
}
