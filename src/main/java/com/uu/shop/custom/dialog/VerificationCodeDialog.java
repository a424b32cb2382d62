/*
 * Builds a centred verification-code dialog from an inflated layout and exposes its code input,
 * withdraw view and close icon, so callers can read the entered code and attach their own handling
 * to the withdraw view. Every constructor runs initView. initView inflates the layout, sets it as
 * content, sizes the window to 80 percent of screen width, makes the close icon dismiss the
 * dialog, and makes tapping the input bring up the soft keyboard.
 */
package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.shop.R;
import com.uu.shop.custom.CommonUtil;

/**
 * 功能：验证码弹出框
 */
public class VerificationCodeDialog extends Dialog {

    private ImageView close;
    //输入验证码文本
    private EditText mVerification;
    //提现
    private TextView mWithdraw;

    public ImageView getClose() {
        return close;
    }

    /**
     * Replacing the field after construction does not move the dismiss listener, which stays on
     * the icon inflated in initView.
     */
    public void setClose(ImageView close) {
        this.close = close;
    }

    public TextView getmWithdraw() {
        return mWithdraw;
    }

    //提现
    public void setmWithdraw(TextView mWithdraw) {
        this.mWithdraw = mWithdraw;
    }
    //验证码
    public EditText getmVerification() {
        return mVerification;
    }

    public void setmVerification(EditText mVerification) {
        this.mVerification = mVerification;
    }

    public VerificationCodeDialog(Context context) {
        super(context);
        initView();
    }


    public VerificationCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected VerificationCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();

    }


    private void initView() {
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // width is set on the window below instead.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.validation_pop, null);
        mVerification = inflate.findViewById(R.id.vvvEidText);
        mWithdraw = inflate.findViewById(R.id.btn_withdraw);
        close = inflate.findViewById(R.id.close);
        setContentView(inflate);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide screen gives a dialog 864 pixels wide, and the cast drops
        // any fraction.
        lp.width = (int) (CommonUtil.getScreenWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(v -> dismiss());
        // The listener uses the field's value when the tap happens, so an input set later through
        // setmVerification would get the focus request instead of the inflated one.
        mVerification.setOnClickListener(v -> showInput( mVerification));


    }

    /**
     *
     * @param et 输入框属性
     */
     public void showInput(EditText et) {
        // Focus is requested first because the input method only shows the keyboard for the view
        // that holds focus; SHOW_IMPLICIT lets the system decline.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }


}
