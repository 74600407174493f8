/*
 * Connects ChangePWDActivity to its layout. The constructor finds the three password fields and
 * stores them on the activity. Then it handles the three eye icons and the submit button one at a
 * time: it finds the view, casts each icon into the activity's ImageView field, keeps its own
 * reference and attaches a separate listener holding this binding and the activity. unbind may run
 * only once; it clears the activity fields and detaches and drops every listener it attached.
 */
package com.selvevex.selvevex.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class ChangePWDActivity_ViewBinding implements Unbinder {
  private ChangePWDActivity target;

  /**
   * This and the next three view references are kept so unbind can detach each listener from the
   * exact view it was set on, after the activity's own fields are cleared.
   */
  private View newPwdToggle;

  private View oldPwdToggle;

  private View newSurePwdToggle;

  private View loginButton;

  @UiThread
  public ChangePWDActivity_ViewBinding(final ChangePWDActivity target, View source) {
    this.target = target;

    View view;
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewSurePwd = Utils.findRequiredViewAsType(source, R.id.et_new_sure_pwd, "field 'etNewSurePwd'", EditText.class);
    // One lookup serves both the icon field and the click hookup. castView checks the type, so a
    // view with this id that is not an ImageView makes binding fail.
    view = Utils.findRequiredView(source, R.id.iv_new_pwd, "field 'ivNewPwd' and method 'onViewClicked'");
    target.ivNewPwd = Utils.castView(view, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    newPwdToggle = view;
    view.setOnClickListener(new ChangePWDFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onViewClicked'");
    target.ivPwd = Utils.castView(view, R.id.iv_pwd, "", ImageView.class);
    oldPwdToggle = view;
    view.setOnClickListener(new ChangePWDSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_new_sure_pwd, "field 'ivNewSurePwd' and method 'onViewClicked'");
    target.ivNewSurePwd = Utils.castView(view, R.id.iv_new_sure_pwd, "field 'ivNewSurePwd'", ImageView.class);
    newSurePwdToggle = view;
    view.setOnClickListener(new ChangePWDThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ibt_login, "method 'onViewClicked'");
    loginButton = view;
    view.setOnClickListener(new ChangePWDFourthClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePWDActivity target = this.target;
    // A local copy is taken before the field is nulled, so this call can still clear the
    // activity's views while any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPwd = null;
    target.etOldPwd = null;
    target.etNewSurePwd = null;
    target.ivNewPwd = null;
    target.ivPwd = null;
    target.ivNewSurePwd = null;

    newPwdToggle.setOnClickListener(null);
    newPwdToggle = null;
    oldPwdToggle.setOnClickListener(null);
    oldPwdToggle = null;
    newSurePwdToggle.setOnClickListener(null);
    newSurePwdToggle = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
