/*
 * Binds BookRecordActivity's loadMoreListView to the content view under a source view, and unbind
 * clears it again; calling unbind a second time throws IllegalStateException.
 */
package com.selvevex.selvevex.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.LoadMoreListView;

/**
 * 预约记录
 **/
public class BookRecordActivity_ViewBinding implements Unbinder {
    private BookRecordActivity target;

    @UiThread
    public BookRecordActivity_ViewBinding(BookRecordActivity target, View source) {
        this.target = target;

        // Fails when content is missing or is not a LoadMoreListView.
        target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.content, "field 'loadMoreListView'", LoadMoreListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loadMoreListView = null;

    }
}
