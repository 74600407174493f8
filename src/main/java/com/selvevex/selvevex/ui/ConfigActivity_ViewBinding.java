/*
 * Binds ConfigActivity's two checkboxes and URL field from source and routes clicks on the save
 * view to a SaveClickListener holding this binding and the activity; unbind clears the three
 * fields, detaches the listener and drops the save view reference.
 */
package com.selvevex.selvevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class ConfigActivity_ViewBinding implements Unbinder {
  private ConfigActivity target;

  private View saveView;

  @UiThread
  public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
    this.target = target;

    View view;
    target.appLog = Utils.findRequiredViewAsType(source, R.id.app_log, "field 'appLog'", CheckBox.class);
    target.tdLog = Utils.findRequiredViewAsType(source, R.id.td_log, "field 'tdLog'", CheckBox.class);
    target.baseJsonUrl = Utils.findRequiredViewAsType(source, R.id.baseJsonUrl, "field 'baseJsonUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'savaAction'");
    // Kept in a field only so unbind can remove the click listener set on it.
    saveView = view;
    view.setOnClickListener(new SaveClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    ConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    target.appLog = null;
    target.tdLog = null;
    target.baseJsonUrl = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
