/*
 * Base for screens built on a swipe-to-go-back activity that need one reusable toast and a lazily
 * created loading dialog. Subclasses call showToast or showToastRes, which replace any toast still
 * on screen, and pair showLoading with hideLoading around their work. onDestroy calls hideLoading,
 * so a dialog left open is dismissed along with the activity. A static block runs once when the
 * class loads and turns on vector drawable support for resources across the whole process.
 */
package com.selvevex.selvevex.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.WindowManager;
import android.widget.Toast;

import com.selvevex.selvevex.common.view.LoadingDialog;

import es.dmoral.toasty.Toasty;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity {

    /**
     * Holds the last toast shown so the next call can cancel it; at most one toast from this
     * activity is visible at a time.
     */
    public Toast toast;
    public LoadingDialog loadingDialog;

    static {
        // for vector image
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void showToast(String message) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toasty.normal(this, message, Toast.LENGTH_LONG);
        this.toast.show();
    }

    public void showToastRes(int messageResId) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toasty.normal(this, getString(messageResId), Toast.LENGTH_LONG);
        this.toast.show();
    }

    /**
     * Creates the dialog on first use and reuses that instance afterwards, so repeated calls just
     * show it again.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when showLoading was never called or the dialog is already closed.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
}
