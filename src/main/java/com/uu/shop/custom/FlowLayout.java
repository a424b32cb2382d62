package com.uu.shop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next one does not fit.
 * The search page shows its history chips in it: once they take more than MAX_LINES lines, the
 * RemoveCallback is asked to drop the oldest entry (the last chip), which redraws the chips.
 */
public class FlowLayout extends ViewGroup {
    private static final int MAX_LINES = 3;

    private RemoveCallback removeCallback;
    // the child count for which remove() was last asked, so that a redraw which does not
    // change the count asks no second time; -1 once the children fit again
    private int removedAt = -1;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoveCallback(RemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int[] size = place(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lines = place(r - l, true)[2];
        if (lines <= MAX_LINES) {
            removedAt = -1;
        } else if (removeCallback != null && getChildCount() != removedAt) {
            removedAt = getChildCount();
            // after this layout pass: remove() takes the children away and adds them again
            post(() -> {
                if (removeCallback != null) removeCallback.remove();
            });
        }
    }

    /**
     * Walks the children in lines no wider than maxWidth, laying them out when layout is true.
     * Returns the width and height used and the number of lines.
     */
    private int[] place(int maxWidth, boolean layout) {
        int left = getPaddingLeft();
        int right = maxWidth - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0) {
                lines = 1;
            } else if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
                lines++;
            }
            if (layout) {
                int childLeft = x + lp.leftMargin;
                int childTop = y + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
            x += width;
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, height);
        }
        return new int[]{usedWidth + getPaddingRight(), y + lineHeight + getPaddingBottom(), lines};
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asked to drop the oldest entry when the children take more than MAX_LINES lines.
     */
    public interface RemoveCallback {
        void remove();
    }
}
