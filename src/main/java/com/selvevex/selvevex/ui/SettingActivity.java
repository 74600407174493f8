/*
 * Drives the settings screen. onCreate reads the push switch state from AppPreferences to choose
 * the switch image, then attaches a separate listener object to each row view. Two more clicks are
 * wired by ButterKnife through SettingActivity_ViewBinding: the privacy row opens a bundled HTML
 * page in WebViewActivity, and the icon runs a tap countdown that opens ConfigActivity.
 * ButterKnife.bind must come after setContentView, because the binding looks its views up in the
 * inflated layout.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.ui.account.LogoutClickListener;
import com.selvevex.selvevex.ui.web.WebViewActivity;

public class SettingActivity extends BaseActivity {
    /**
     * The default of true matches the default passed to getBoolean below, so when no preference is
     * stored the switch shows as on.
     */
    boolean pushEnabled = true;
    /**
     * Holds the taps left before ConfigActivity opens. It starts at 8 and each icon tap decrements
     * it.
     */
    private int clickCount = 8;
    /**
     * Once this is set, every later tap opens ConfigActivity, whatever the count.
     */
    private boolean easterEggTriggered;
    private View mapLayout;
    private View helpLayout;
    private View aboutUsLayout;
    private View serviceLayout;
    private View backLayout;
    AlertDialogHelper loadingDialog3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActionBarHelper.setupActionBarWithTitleRes(this, getSupportActionBar(), R.string.setting);
        ButterKnife.bind(this);
        loadingDialog3 = new AlertDialogHelper(this);
        ImageView ivPush = (ImageView) findViewById(R.id.iv_choosemsg);
        mapLayout = findViewById(R.id.ll_map);
        helpLayout = findViewById(R.id.ll_help);
        aboutUsLayout = findViewById(R.id.ll_aboutus);
        serviceLayout = findViewById(R.id.ll_service);
        backLayout = findViewById(R.id.ll_back);

        // The stored value is read on each onCreate, so the switch image reflects whatever was
        // last saved, even by another screen.
        pushEnabled = AppPreferences.getInstance().getBoolean("PUSH_SWITCH", true);
        if (pushEnabled) {
            ivPush.setImageResource(R.mipmap.switch_on);
        } else {
            ivPush.setImageResource(R.mipmap.switch_off);
        }

        ivPush.setOnClickListener(new PushSwitchListener(this, ivPush));
        mapLayout.setOnClickListener(new LoadingClickListener(this));
        helpLayout.setOnClickListener(new UseHelpClickListener(this));
        aboutUsLayout.setOnClickListener(new SettingAboutClickListener(this));
        serviceLayout.setOnClickListener(new RegisterAgreementClickListener(this));
        backLayout.setOnClickListener(new LogoutClickListener(this));
        findViewById(R.id.person_info).setOnClickListener(new PersonalDataClickListener(this));
    }


    @OnClick(R.id.private_service)
    void click() {
        // Builds the intent through WebViewActivity's factory with a page from the app's assets
        // folder.
        startActivity(WebViewActivity.createIntent(this, "file:///android_asset/person_private.html"));
    }

    // Repeated taps on the icon count down and then open the config screen
    @OnClick(R.id.icon)
    public void iconClick() {
        clickCount--;
        // Counting down from 8: taps five to seven take the count to 3, 2 and 1. The eighth tap
        // reaches 0 and opens ConfigActivity. Later taps drive the count negative, and only
        // easterEggTriggered keeps them opening the screen.
        if (clickCount == 0 || easterEggTriggered) {
            easterEggTriggered = true;
            Intent i = new Intent(this, ConfigActivity.class);
            startActivity(i);
        }
        // The range keeps the toast silent for the first four taps and for a count of 0 or below,
        // so only the counts 3, 2 and 1 are announced.
        if (clickCount <= 3 && clickCount >= 1) {
            showShortToast(getString(R.string.active_log, clickCount));
        }
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
