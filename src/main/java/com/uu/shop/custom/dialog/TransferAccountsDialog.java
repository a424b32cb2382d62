/*
 * Builds an amount dialog: the caller sets the title with setTitleName and uses the amount field
 * and button through getters, while the close view only dismisses. The window is then sized and
 * centred.
 */
package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.shop.R;
import com.uu.shop.custom.CommonUtil;

/**
 * 功能：转账/提现金额弹框。The caller sets the title and what the button does with the amount.
 */
public class TransferAccountsDialog extends Dialog {

    private final TextView title;
    private final EditText editText;
    private final TextView btnTextView;

    public TransferAccountsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transfer_accounts_dialog);
        title = findViewById(R.id.transfer_title);
        editText = findViewById(R.id.transfer_amount);
        btnTextView = findViewById(R.id.transfer_btn);
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 80% of the screen: a width of 1080 gives (int)(1080 × 0.8) = 864, the cast
        // dropping any fraction.
        lp.width = (int) (CommonUtil.getScreenWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        // setAttributes pushes the changed width and gravity to the window.
        window.setAttributes(lp);
    }

    public void setTitleName(String name) {
        title.setText(name);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The button has no click handler here; the caller's handler reads the amount from
     * getEditText.
     */
    public TextView getBtnTextView() {
        return btnTextView;
    }
}
