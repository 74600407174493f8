/*
 * Binds the personal data screen's views into PersonalDataActivity fields in the butterknife
 * style, and clears them again. The constructor looks up each id under the given source view and
 * stores the result on the target. findRequiredViewAsType throws when a view is absent or of
 * another type, so a layout missing any of these ids cannot be bound. unbind releases the same set
 * of fields.
 */
package com.selvevex.selvevex.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  /**
   * Runs on the UI thread, after the layout holding these ids has been inflated into source.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ipone_id_per = Utils.findRequiredViewAsType(source, R.id.ipone_id_per, "field 'ipone_id_per'", TextView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "", LinearLayout.class);
    target.ll_carnumber = Utils.findRequiredViewAsType(source, R.id.ll_carnumber, "field 'll_carnumber'", LinearLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_carnumber = Utils.findRequiredViewAsType(source, R.id.tv_carnumber, "field 'tv_carnumber'", TextView.class);
    target.ll_picture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'll_picture'", LinearLayout.class);
    target.iv_personal_icon = Utils.findRequiredViewAsType(source, R.id.iv_personal_icon, "field 'iv_personal_icon'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.switch_on_off, "field 'checkBox'", CheckBox.class);
    // alipayView is kept as a plain View, so no type check is applied to it.
    target.alipayView = Utils.findRequiredView(source, R.id.alipay, "field 'alipayView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ipone_id_per = null;
    target.ll_name = null;
    target.ll_pwd = null;
    target.ll_carnumber = null;
    target.tv_nickname = null;
    target.tv_carnumber = null;
    target.ll_picture = null;
    target.iv_personal_icon = null;
    target.checkBox = null;
    target.alipayView = null;
  }
}
