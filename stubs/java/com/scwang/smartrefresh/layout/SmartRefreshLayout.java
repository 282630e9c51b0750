// Stand-in for SmartRefreshLayout 1.1 (not served here): holds its content view; a pull down at the top calls the
// refresh listener, a pull up at the bottom the load-more listener, and the finish calls end that state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private boolean noMoreData;
    private float downY;
    private int pull; // 1: pulling down to refresh, -1: pulling up to load more

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (state != IDLE || refreshListener == null) {
            return false;
        }
        state = REFRESHING;
        // Calls the listener at once, while the library first animates its header open and then
        // calls it.
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (state != IDLE || noMoreData || loadMoreListener == null) {
            return false;
        }
        state = LOADING;
        // Likewise immediate, where the library animates its footer first.
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        Runnable finish = () -> {
            if (state == REFRESHING) {
                state = IDLE;
            }
            noMoreData = false;
        };
        if (delayed > 0) {
            handler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
        }
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : this;
        float dy = event.getY() - downY;
        float slop = 24 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && state == IDLE) {
                    if (dy > slop / 3 && refreshListener != null && !content.canScrollVertically(-1)) {
                        pull = 1;
                    } else if (dy < -slop / 3 && loadMoreListener != null && !noMoreData
                            && !content.canScrollVertically(1)) {
                        pull = -1;
                    }
                }
                // Only shifts the content by half the drag and draws no header or footer, both of
                // which the library shows.
                if (pull != 0 && content != this) {
                    content.setTranslationY(pull * dy > 0 ? dy / 2 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != this) {
                    content.setTranslationY(0);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pull * dy > 2 * slop) {
                    if (pull > 0) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                pull = 0;
                break;
        }
        // Claims the gesture even over an empty content view, so a pull there still counts.
        return super.dispatchTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
