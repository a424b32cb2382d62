/*
 * Lists customer service contacts, inflating one text row per bean into service_list and choosing
 * each row's click action by type. A phone row closes the dialog before opening the dialler; a row
 * of any other type copies its value to the clipboard and leaves the dialog open.
 */
package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.my.bean.ServicePhoneBean;

import java.util.List;

/**
 * 功能：联系客服。One row per entry: a phone (type Constants.ONE) opens the dialler with the
 * number, a WeChat id (type Constants.TWO) is copied for pasting into WeChat.
 */
public class ServiceDialog extends Dialog {

    public ServiceDialog(Context context, List<ServicePhoneBean> list) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_dialog);
        LinearLayout rows = findViewById(R.id.service_list);
        // list must not be null; an empty list leaves only the cancel button.
        for (ServicePhoneBean bean : list) {
            // Passing the parent with false gives the row its layout params without attaching it,
            // so addView below places it once.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.service_item, rows, false);
            // Both row kinds read the contact from getPhone, and each lambda keeps its own row's
            // value.
            String value = bean.getPhone();
            if (bean.getType() == Constants.ONE) {
                row.setText(context.getString(R.string.dialog_service_phone, value));
                row.setOnClickListener(v -> {
                    dismiss();
                    // ACTION_DIAL only opens the dialler with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
                });
            } else {
                row.setText(context.getString(R.string.dialog_service_wechat, value));
                row.setOnClickListener(v -> {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The label only describes the clip; the text pasted later is value.
                    clipboard.setPrimaryClip(ClipData.newPlainText("WeChat", value));
                    Toast.makeText(context, R.string.dialog_wechat_copied, Toast.LENGTH_SHORT).show();
                });
            }
            rows.addView(row);
        }
        findViewById(R.id.service_cancel).setOnClickListener(v -> dismiss());
    }
}
