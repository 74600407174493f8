/*
 * Connects BookParkActivity's annotated fields and click methods to views found under a source
 * view. The constructor assigns the six TextView fields and attaches debouncing click listeners to
 * img_bnt_id, time_layout and car_num_rl, keeping each clicked view in a field so unbind can
 * detach it. unbind nulls the target reference and the fields and clears each listener; a second
 * call throws IllegalStateException.
 */
package com.selvevex.selvevex.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class BookParkActivity_ViewBinding implements Unbinder {
    private BookParkActivity target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View view2131296361;

    private View view2131296539;

    private View view2131296968;

    @UiThread
    public BookParkActivity_ViewBinding(final BookParkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent from source or the view is not a
        // TextView, and the quoted text names the field in that failure.
        target.parkName = Utils.findRequiredViewAsType(source, R.id.parkName, "field 'parkName'", TextView.class);
        target.parkCode = Utils.findRequiredViewAsType(source, R.id.parkCode, "field 'parkCode'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTV'", TextView.class);

        view = Utils.findRequiredView(source, R.id.img_bnt_id, "method 'clickAction'");
        view2131296539 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs clickAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_layout, "method 'clickTimeAction'");
        view2131296968 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.clickTimeAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_num_rl, "method 'onViewClicked'");
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookParkActivity target = this.target;
        // target is null only after a previous unbind, which makes a repeated call fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parkName = null;
        target.parkCode = null;
        target.priceTv = null;
        target.carNum = null;
        target.tips = null;

        target.mTimeTV = null;


        // Removing the listeners drops their references to the activity, so views that outlive it
        // do not keep it reachable.
        view2131296539.setOnClickListener(null);
        view2131296539 = null;

        view2131296968.setOnClickListener(null);
        view2131296968 = null;

        view2131296361.setOnClickListener(null);
        view2131296361 = null;
    }
}
