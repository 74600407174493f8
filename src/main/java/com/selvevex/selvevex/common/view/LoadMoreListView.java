/*
 * Every constructor installs a scroll listener that calls the load-more listener once when the
 * last row becomes visible. The loading flag blocks further calls until the caller clears it, and
 * noMore blocks them until resetLoadMore.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

/**
 * 滑动到底部时通过 OnLoadMoreListener 请求下一页的列表。
 * 每次 onLoadMore 之后，调用方以 loadMoreComplete/finishRefresh 结束本次加载，
 * 以 loadFinished 表示没有更多数据，以 resetLoadMore 重新允许加载。
 */
public class LoadMoreListView extends ObservableListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadingListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;
    private boolean loading;
    private boolean noMore;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when load-more is on, nothing is in flight, more data is possible, a
                // listener is set, there are real rows beyond headers and footers, and the last
                // row is visible. E.g. with a total of 20, first item 15 and 5 visible, 15 + 5 >=
                // 20 fires.
                if (loadMoreEnabled && !loading && !noMore && loadingListener != null
                        && totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Set before the callback, so the many onScroll events of the same fling
                    // cannot trigger a second load.
                    loading = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(OnLoadMoreListener listener) {
        this.loadingListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        // Only gates refresh(); it has no effect on load-more.
        this.refreshEnabled = enabled;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void finishRefresh() {
        loading = false;
    }

    public void loadFinished() {
        loading = false;
        noMore = true;
    }

    /**
     * 回到列表顶部（setRefreshEnabled(false) 时不做任何事）；本次加载仍未结束，直到 finishRefresh
     */
    public void refresh() {
        if (refreshEnabled) {
            setSelection(0);
        }
    }

    public void resetLoadMore() {
        loading = false;
        noMore = false;
    }
}
