/*
 * Stand-in for SmartRefreshLayout 1.x (package com.scwang.smartrefresh.layout), the pull-to-refresh
 * layout of the lists. No registry serves the 1.x API (the served 2.x lives in another package), so
 * this small version, written from the app's calls, holds only what the app uses.
 *
 * It wraps one content view (its first child that is not a header or footer), with a ClassicsHeader
 * above it and a ClassicsFooter below it (the ones in the layout, else its own). A pull down while
 * the content is at its top moves everything down by half the finger's distance; released past the
 * header's height it fires the OnRefreshListener and stays open until finishRefresh(). A pull up at
 * the content's bottom does the same with the footer, the OnLoadMoreListener and finishLoadMore(),
 * while load-more is enabled (the default). A pull starts only when its listener is set. No
 * animation: the views follow the finger and jump back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int touchSlop;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ClassicsHeader(context);
        footer = new ClassicsFooter(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsHeader) {
            header = (ClassicsHeader) child;
        } else if (child instanceof ClassicsFooter) {
            footer = (ClassicsFooter) child;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // a layout without its own header or footer gets the default ones
        if (header.getParent() == null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer.getParent() == null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (newHeader.getParent() == null) {
            removeView(header);
            addView(newHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        header = newHeader;
        moveTo(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            header.setText("刷新完成");
            moveTo(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            footer.setText("加载完成");
            moveTo(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
            startPull(event.getY() - downY);
        }
        return state == PULLING_DOWN || state == PULLING_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: follow it here
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    startPull(dy);
                }
                if (state == PULLING_DOWN) {
                    moveTo(Math.max(0, dy / 2));
                    header.setText(offset >= header.getHeight() ? "释放立即刷新" : "下拉刷新");
                } else if (state == PULLING_UP) {
                    moveTo(Math.min(0, dy / 2));
                    footer.setText(-offset >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        return true;
    }

    private void startPull(float dy) {
        if (Math.abs(dy) < touchSlop) {
            return;
        }
        if (dy > 0 && refreshListener != null && !canScroll(-1)) {
            state = PULLING_DOWN;
        } else if (dy < 0 && enableLoadMore && loadMoreListener != null && !canScroll(1)) {
            state = PULLING_UP;
        }
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private void release() {
        if (state == PULLING_DOWN && offset > 0 && offset >= header.getHeight()) {
            state = REFRESHING;
            header.setText("正在刷新…");
            moveTo(header.getHeight());
            refreshListener.onRefresh(this);
        } else if (state == PULLING_UP && offset < 0 && -offset >= footer.getHeight()) {
            state = LOADING;
            footer.setText("正在加载…");
            moveTo(-footer.getHeight());
            loadMoreListener.onLoadMore(this);
        } else if (state == PULLING_DOWN || state == PULLING_UP) {
            state = IDLE;
            moveTo(0);
        }
    }

    /** Moves the content by y (down when positive), the header's bottom and the footer's top with it. */
    private void moveTo(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y - header.getBottom());
        footer.setTranslationY(getHeight() - footer.getTop() + y);
    }
}
