/*
 * Shows the about screen: after the layout and titled action bar are set up, the version label is
 * filled with the app version name, and tapping the link view opens its own text as a URI through
 * an ACTION_VIEW intent.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.KeyboardUtil;

public class AboutUSActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView textView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), getString(R.string.about_us_title));
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, which is what assigns textView.
        textView.setText(KeyboardUtil.getVersionName(this));

    }
    @OnClick(R.id.open_url)
    public void onViewClicked(TextView view) {
        // The displayed text itself is the address, so editing the label changes what opens.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(view.getText() + "")));
    }
}
