/*
 * Sets up a nickname editing screen: initViews inflates the layout, finds the edit field and two
 * icons, and gives each its own click listener, while a handler bound to this activity is created
 * along with the instance.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;

public class NickNameActivity extends BaseActivity {

    EditText nickNameEdit;
    ImageView idIcon;
    ImageView deleteIcon;
    String nickName;

    Handler handler = new NickNameHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view lookups all happen in initViews, so the view fields are null until this
        // call returns.
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.activity_nickname);

        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");


        nickNameEdit = (EditText)findViewById(R.id.et_nickname);
        deleteIcon = (ImageView)findViewById(R.id.iv_delete);
        idIcon = (ImageView)findViewById(R.id.iv_id);

        nickNameEdit.setOnClickListener(new NickNameToggleClickListener(this));
        deleteIcon.setOnClickListener(new ClearNickNameClickListener(this));
        idIcon.setOnClickListener(new SaveNickNameClickListener(this));

    }

}
