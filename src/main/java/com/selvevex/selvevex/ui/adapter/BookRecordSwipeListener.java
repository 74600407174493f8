/*
 * SwipeLayout listener for booking record rows whose six callbacks all have empty bodies, so
 * registering it meets the SwipeListener interface without reacting to open, close, update or
 * release events.
 */
package com.selvevex.selvevex.ui.adapter;

import com.daimajia.swipe.SwipeLayout;

class BookRecordSwipeListener implements SwipeLayout.SwipeListener {

    final BookRecordAdapter adapter;

    BookRecordSwipeListener(BookRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onClose(SwipeLayout layout) {

    }

    @Override
    public void onUpdate(SwipeLayout layout, int left, int top) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float x, float y) {

    }
}
