/*
 * An EditText that shows a search icon on the left and a clear icon on the right, and empties
 * itself when its right edge is tapped. Two XML attributes, read once in the three-argument
 * constructor, choose which icons may appear. A text watcher re-runs the icon choice after every
 * edit, so the clear icon shows only while there is text. A tap on the clear area sets the text to
 * empty, which triggers the watcher to hide the clear icon, and then notifies the optional
 * ClearCallBack.
 */
package com.uu.shop.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.uu.shop.R;

public class SGEditText extends AppCompatEditText {

    private ClearCallBack clearCallBack;
    private boolean isShowSearchView = true; // 是否显示搜索icon
    private boolean isShowDelView = true; // 是否显示删除icon
    private Drawable imgDele;
    private Drawable imgSearch;

    public SGEditText(Context context) {
        this(context, null);
    }

    public SGEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here. An attribute not set in XML falls back to no
     * search icon and a shown clear icon, and these values overwrite the field initializers.
     */
    public SGEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //使用自己的自定义属性时候使用
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SGEditText,defStyleAttr,0);
		isShowSearchView = typedArray.getBoolean(R.styleable.SGEditText_isShowSearchView,false);
		isShowDelView = typedArray.getBoolean(R.styleable.SGEditText_isShowDelView,true);
		typedArray.recycle();

        init(context);
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }
    
    /**
     * Holds a single listener: a later call replaces the earlier one, and null turns notification
     * off.
     */
    public void setListener(ClearCallBack listener) {
    	this.clearCallBack = listener;
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        // 获焦
        setFocusableInTouchMode(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.bg_round_white);

        imgDele = context.getResources().getDrawable(R.drawable.ic_clear);
        imgSearch = ContextCompat.getDrawable(context, R.drawable.ic_search);

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setDrawable();
            }
        });
        // Run once here so the first icons match the text present at construction, because the
        // watcher only fires on later edits.
        setDrawable();
    }

    // 设置删除图片
    private void setDrawable() {
    	// With both icons enabled, the search icon always sits on the left, and the clear icon is
    	// added on the right only when the text is non-empty.
    	if(isShowSearchView && isShowDelView) {
			if (length() < 1) setCompoundDrawablesWithIntrinsicBounds(imgSearch, null, null, null);
			else setCompoundDrawablesWithIntrinsicBounds(imgSearch, null, imgDele, null);
		}else if(isShowDelView && !isShowSearchView) {
    		if (length() < 1) setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    		else setCompoundDrawablesWithIntrinsicBounds(null, null, imgDele, null);
		}
        else if (!isShowSearchView && !isShowDelView) {
    	    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (imgDele != null && motionEvent.getAction() == MotionEvent.ACTION_UP && isShowDelView) {
            int eventX = (int) motionEvent.getRawX();
            int eventY = (int) motionEvent.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The hit zone is the rightmost 50 pixels of the visible rect. For example, a rect
            // ending at x=400 accepts x from 350 to 400. The event's raw coordinates are tested
            // against it.
            rect.left = rect.right - 50;
            if (rect.contains(eventX, eventY)) {
                // This runs even when the text is already empty. setText fires the watcher, which
                // removes the clear icon before the callback runs.
                this.setText("");
                if (clearCallBack != null) clearCallBack.clear();
            }
        }
        // The event is always passed on, so normal focus and cursor handling still happen after a
        // clear.
        return super.onTouchEvent(motionEvent);
    }


    /**
     * Called after the text was emptied by a tap on the clear area.
     */
    public interface ClearCallBack {
        void clear();
    }

}
