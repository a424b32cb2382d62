/*
 * A text view that watches its own text and notifies an optional OnContentChangeListener, passing
 * itself, after each change, including setText calls made by code. The watcher is added in every
 * constructor after super, so text applied from layout attributes during construction is not
 * reported.
 */
package com.uu.shop.custom.shop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShopTextView extends AppCompatTextView implements TextWatcher {

    private OnContentChangeListener onContentChangeListener ;

    public ShopTextView(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public ShopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public ShopTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Changes are dropped until a listener is set, and setting null turns the callbacks off
        // again; the before and during watcher methods stay empty.
        if(onContentChangeListener != null){
            onContentChangeListener.onContentChange(this);
        }
    }

    public void setOnContentChangeListener(OnContentChangeListener onContentChangeListener) {
        this.onContentChangeListener = onContentChangeListener;
    }
}
