/*
 * A progress dialog that inflates its layout in onCreate, spins an image with a rotate animation,
 * clears window dimming, and lets callers change its tip text. The context is held weakly; if it
 * has been collected by onCreate, no content is set and tip updates are ignored.
 */
package com.selvevex.selvevex.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.R;

import java.lang.ref.WeakReference;

/**
 * 自定义加载进度框控件
 */
public class LoadingDialog extends AlertDialog {

    private TextView tipsView;

    private WeakReference<Context> contextRef;

    public LoadingDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // A weak reference lets the context be garbage collected even while this dialog object is
        // still referenced.
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = contextRef.get();
        // If the context is gone, tipsView stays null, so setTips has no effect.
        if(context != null){
            View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
            setContentView(view);

            tipsView = (TextView) view.findViewById(R.id.tips);

            //加载动画
            Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            // The 3000ms duration replaces the one in the animation resource, and fillAfter keeps
            // the final rotation when the animation ends.
            loadingAnim.setDuration(3000);
            loadingAnim.setFillAfter(true);

            ImageView imgView = (ImageView)view.findViewById(R.id.ivLoading);
            imgView.startAnimation(loadingAnim);
            setCanceledOnTouchOutside(false);

            //设置背景透明
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }

    }

    public void setTips(String tips){
        // tipsView exists only after onCreate, so tips set before the first show are dropped, not
        // stored.
        if(tipsView != null){
            tipsView.setText(tips);
        }
    }
}
