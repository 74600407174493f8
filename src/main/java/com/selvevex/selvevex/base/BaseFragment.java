/*
 * Fragment counterpart of the activity base: it keeps the host activity captured in onCreate and
 * uses it for toasts and a lazily created loading dialog. showToast and showLoading show nothing
 * when that activity is null or finishing, and onDestroy dismisses any open dialog.
 */
package com.selvevex.selvevex.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.widget.Toast;

import com.selvevex.selvevex.common.view.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class BaseFragment extends Fragment {

    public Toast toast;
    public Activity activity;

    public LoadingDialog loadingDialog;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void showToast(String message) {
        if (this.toast != null) {
            this.toast.cancel();
            // Cleared so that, if no new toast is built below, the cancelled one is not shown
            // again.
            this.toast = null;
        }
        if (activity != null && !activity.isFinishing()) {
            this.toast = Toasty.normal(activity, message, Toast.LENGTH_LONG);
        }
        if (this.toast != null) {
            this.toast.show();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here, so toast and dialog calls made before onCreate see null and show
        // nothing.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
}
