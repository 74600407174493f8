/*
 * Scroll callback for HomePager1 that stores the latest vertical scroll position in the pager's
 * offset field. Touch down, up and cancel events arrive here but cause no action.
 */
package com.selvevex.selvevex.viewpager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

class ScrollPositionListener implements ObservableScrollViewCallbacks {
    final HomePager1 pager;

    ScrollPositionListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        pager.offset = scrollY;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
