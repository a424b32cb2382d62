/*
 * A checkbox that registers itself as its own click listener, so each click is passed to an
 * optional OnContentChangeListener with the checkbox as the argument.
 */
package com.uu.shop.custom.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

public class ShopCheckbox extends AppCompatCheckBox implements View.OnClickListener {

    private OnContentChangeListener onContentChangeListener ;

    public ShopCheckbox(Context context) {
        super(context);
        // If outside code calls setOnClickListener later, it replaces this one and content-change
        // callbacks stop.
        setOnClickListener(this);
    }

    public ShopCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public ShopCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are simply ignored.
        if(onContentChangeListener != null){
            onContentChangeListener.onContentChange(this);
        }
    }

    public void setOnContentChangeListener(OnContentChangeListener onContentChangeListener) {
        this.onContentChangeListener = onContentChangeListener;
    }
}
