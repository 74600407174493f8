/*
 * Shows a download prompt screen. Its onClick handler shows a toast, starts UpdateChecker's
 * background version query with this activity as context, and closes the screen right away.
 */
package calnevan.loginlibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import calnevan.loginlibrary.R;
import calnevan.loginlibrary.util.UpdateChecker;

public class DownLoadActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down);
    }

    public void onClick(View view) {
        Toast.makeText(this, "爱南宁后台下载中，请查看通知栏~", Toast.LENGTH_LONG).show();
        //后台查询最新版本的下载地址
        UpdateChecker.checkUpdate(this);
        finish();
    }
}
