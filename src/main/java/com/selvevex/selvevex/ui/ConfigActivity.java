/*
 * Offers a settings screen for logging and the server base URL. loadSettings fills the controls
 * when the screen is created; saving pushes the URL to UrlConfig, stores the app-log and TD flags,
 * applies both to the live static flags, and restarts at the login screen in a fresh task.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.jalrovan.hybridlocationservice.loader.Config;

public class ConfigActivity extends BaseActivity {

    @BindView(R.id.app_log)
    CheckBox appLog;
    @BindView(R.id.td_log)
    CheckBox tdLog;
    @BindView(R.id.baseJsonUrl)
    EditText baseJsonUrl;
    private AppPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(),"");
        ButterKnife.bind(this);

        // Must run in onCreate, because savaAction uses the settings field it assigns.
        loadSettings();
    }


    @OnClick(R.id.save)
    public void savaAction() {
        UrlConfig.setBaseUrl(baseJsonUrl.getText() + "");

        settings.putBoolean("APP_LOG", appLog.isChecked());
        settings.putBoolean("TD_LOG", tdLog.isChecked());

        AppLogger.logToFile =appLog.isChecked();
        Config.cacheEnabled = tdLog.isChecked();

        Intent intent=new Intent(this, LoginActivity.class);
        // Clearing the task drops every screen built with the old settings before login starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        showToast("");
    }
    private void loadSettings() {
        settings = AppPreferences.getInstance();

        appLog.setChecked(settings.getBoolean("APP_LOG", false));
        // Shows the live Config.cacheEnabled flag, not the stored TD_LOG value.
        tdLog.setChecked(Config.cacheEnabled);
        baseJsonUrl.setText(AppPreferences.getInstance().getString("BASE_JSON_URL",UrlConfig
            .defaultBaseUrl));

    }
}
