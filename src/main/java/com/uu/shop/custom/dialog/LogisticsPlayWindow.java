/*
 * Shows a shipment's courier and tracking number in a titleless dialog; the caller builds it, then
 * calls the two setters, each filling its line from a formatted string resource.
 */
package com.uu.shop.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.uu.shop.R;

/**
 * 功能：物流信息框（快递公司、快递单号）
 */
public class LogisticsPlayWindow extends Dialog {

    private final TextView logistics;
    private final TextView company;

    public LogisticsPlayWindow(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logistics_play_window);
        logistics = findViewById(R.id.logistics_no);
        company = findViewById(R.id.logistics_company);
        findViewById(R.id.logistics_close).setOnClickListener(v -> dismiss());
    }

    //快递单号
    public void setLogisticsTextView(String expressNo) {
        // Each call replaces the earlier text; a null number appears as the word null, as
        // String.format renders it.
        logistics.setText(getContext().getString(R.string.dialog_express_no, expressNo));
    }

    //快递公司
    public void setCompanyTextView(String expressCompany) {
        company.setText(getContext().getString(R.string.dialog_express_company, expressCompany));
    }
}
