/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (no registry serves the 1.x API; see
 * ../SmartRefreshLayout.java): the view shown above the content while it is pulled down, a line of
 * text that the layout sets to the pull's state.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ClassicsHeader extends AppCompatTextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setText("下拉刷新");
    }
}
