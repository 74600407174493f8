/*
 * Confirmation screen that reads PARAM_KEY as a string and sets the action bar title and the
 * tv_pay text, branching on whether the value is "share". Its button posts "refresh" on the
 * default EventBus, opens MyCarSpaceActivity and finishes.
 */
package com.selvevex.selvevex.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.ui.carSpace.MyCarSpaceActivity;

public class BookSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_pay)
    TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);


        String type = getIntent().getStringExtra("PARAM_KEY");
        // Binding must come before the tips.setText calls below, because tips is null until bound.
        ButterKnife.bind(this);
        if("share".equals(type)){
            ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
            tips.setText("");
        }else{
            ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
            tips.setText("");
        }
    }

    @OnClick({
            R.id.img_bnt_id
    })
    public void close() {
        // Posted before navigating, so subscribers registered at that moment receive the String
        // event "refresh".
        org.greenrobot.eventbus.EventBus.getDefault().post("refresh");
        Intent intent = new Intent(this, MyCarSpaceActivity.class);

        startActivity(intent);
        finish();
    }
}
