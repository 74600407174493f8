package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

//通过 URL scheme 打开第三方 app
class DigitPhotoClickListener implements View.OnClickListener {

    final MyPagerView owner;

    DigitPhotoClickListener(MyPagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ybb://openfromthirdpart?loginFlag=0&sourceName=demoapp&openType=APPID&realValue=60"));
            owner.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(owner.activity, "未正确安装爱南宁app", Toast.LENGTH_SHORT).show();
        }
    }
}
