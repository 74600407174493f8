// Stand-in for daimajia's SwipeLayout (com.daimajia.swipe, not served): a plain FrameLayout that
// keeps its show mode and swipe listeners; it does not swipe.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        PullOut
    }

    /** Told when the layout starts to open, opens, starts to close and closes. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private ShowMode showMode = ShowMode.PullOut;
    private final List<SwipeListener> listeners = new ArrayList<>();

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    /** Adds a swipe listener. */
    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }
}
