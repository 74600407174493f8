/*
 * Shows a full-window splash layout; tapping its image hands control to CloseLoadingClickListener.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;

/**
 * 启动页
 *
 */

public class LoadingActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Forces the window to fill the screen in both directions, whatever size the theme gives
        // it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView imageView = (ImageView) findViewById(R.id.iv);

        imageView.setOnClickListener(new CloseLoadingClickListener(this));
    }

}
