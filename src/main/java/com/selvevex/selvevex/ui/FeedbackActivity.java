/*
 * Shows the feedback layout under an action bar set up with an empty title, with no further logic.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
    }
}
