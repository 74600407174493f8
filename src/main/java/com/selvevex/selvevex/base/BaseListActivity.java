/*
 * Abstract base for list screens: subclasses supply the list view, its footer state view and
 * loadData, and the helpers here forward refresh and footer changes to them. The shared
 * clickListener calls loadData, so it can be attached to any view that should trigger a reload.
 */
package com.selvevex.selvevex.base;

import android.os.Bundle;
import android.view.View;

import com.selvevex.selvevex.common.view.LoadMoreListView;
import com.selvevex.selvevex.common.view.ListStateController;

public abstract class BaseListActivity extends BaseActivity {

    protected View.OnClickListener clickListener = new BaseListClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract ListStateController getFooter();

    protected abstract void loadData();

    protected abstract LoadMoreListView getListView();

    /**
     * Each helper calls the abstract getter again, so subclasses must return non-null views by the
     * time these run.
     */
    protected void refreshList() {
        getListView().refresh();
    }

    protected void finishLoadMore() {
        getFooter().showEmpty();
    }

    protected void resetFooter() {
        getFooter().showLoading();
    }

    protected void finishRefresh() {
        getListView().finishRefresh();
    }
}
