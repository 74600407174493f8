package com.selvevex.selvevex.ui.adapter;

import com.daimajia.swipe.SwipeLayout;

class BookRecordSwipeListener implements SwipeLayout.SwipeListener {

    final BookRecordAdapter adapter;

    BookRecordSwipeListener(BookRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(SwipeLayout layout) {
    }

    @Override
    public void b(SwipeLayout layout) {

    }

    @Override
    public void c(SwipeLayout layout) {

    }

    @Override
    public void d(SwipeLayout layout) {

    }

    @Override
    public void onUpdate(SwipeLayout layout, int left, int top) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float x, float y) {

    }
}
