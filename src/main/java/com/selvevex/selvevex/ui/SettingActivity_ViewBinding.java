/*
 * Binds SettingActivity's two annotated click methods. The constructor finds the private_service
 * and icon views, keeps references to them, and gives each a listener built from this binding and
 * the target activity. unbind reverses this exactly once, clearing the target and removing both
 * listeners so the views no longer reach the activity.
 */
package com.selvevex.selvevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    private View privateServiceView;
    private View iconView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the layout lacks the id, naming the bound method in its
        // message, so a missing view fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.private_service, "method 'click'");
        this.privateServiceView = view;
        view.setOnClickListener(new SettingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.icon, "method 'iconClick'");
        this.iconView = view;
        view.setOnClickListener(new SettingIconClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Removing the listeners drops the last references from the views back to this binding and
        // the activity.
        this.privateServiceView.setOnClickListener(null);
        this.privateServiceView = null;
        this.iconView.setOnClickListener(null);
        this.iconView = null;
    }
}
