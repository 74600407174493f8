/*
 * Connects BookShareParkActivity's seven TextView fields and its onViewClicked method to views
 * under a source view. Four views, enterTime, out_time_rl, img_bnt_id and car_num_rl, get
 * debouncing listeners that pass the clicked view to onViewClicked, which tells them apart by id.
 * Each of those views is kept in a field so unbind can remove its listener; unbind nulls the
 * target and the fields and throws IllegalStateException when called again.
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

public class BookShareParkActivity_ViewBinding implements Unbinder {
    private BookShareParkActivity target;

    private View view2131296458;

    private View view2131296740;

    private View view2131296539;

    private View view2131296361;

    @UiThread
    public BookShareParkActivity_ViewBinding(final BookShareParkActivity target, View source) {
        this.target = target;

        View view;
        target.parkName = Utils.findRequiredViewAsType(source, R.id.parkName, "field 'parkName'", TextView.class);
        target.parkCode = Utils.findRequiredViewAsType(source, R.id.parkCode, "field 'parkCode'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);

        // tv_enter_time, tv_out_time and tv_pay must exist as TextViews in source, or the lookup
        // fails and the quoted field name appears in the failure.
        target.tvEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'tvEnterTime'", TextView.class);
        target.tvOutTime = Utils.findRequiredViewAsType(source, R.id.tv_out_time, "field 'tvOutTime'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);


        view = Utils.findRequiredView(source, R.id.enterTime, "method 'onViewClicked'");
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                // The clicked view must be passed through because the single handler switches on
                // its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.out_time_rl, "method 'onViewClicked'");
        view2131296740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bnt_id, "method 'onViewClicked'");
        view2131296539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_num_rl, "method 'onViewClicked'");
        view2131296361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShareParkActivity target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parkName = null;
        target.parkCode = null;
        target.priceTv = null;
        target.carNum = null;

        target.tvEnterTime = null;
        target.tvOutTime = null;
        target.tvPay = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // calls back into the activity.
        view2131296458.setOnClickListener(null);
        view2131296458 = null;

        view2131296740.setOnClickListener(null);
        view2131296740 = null;

        view2131296539.setOnClickListener(null);
        view2131296539 = null;

        view2131296361.setOnClickListener(null);
        view2131296361 = null;

    }
}
