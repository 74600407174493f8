/*
 * Builds the user profile page from the pager_my layout, fills in name, avatar and the
 * arrive-notice entry from the user stored in preferences, and routes taps to their destinations.
 * Taps on the main entries come back to onClick, which picks a web page or native screen by view
 * id. Seven other entries get their own listener classes, each holding this object to reach its
 * activity. initView, which the constructor runs, must come before bindUser, since bindUser writes
 * to the views it looks up.
 */
package com.selvevex.selvevex.viewpager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.ImageLoadHelper;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.ui.MyWalletActivity;
import com.selvevex.selvevex.ui.SettingActivity;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import org.apache.commons.lang3.StringUtils;

public class MyPagerView implements View.OnClickListener {

    public Activity activity;
    public View rootView;//我的界面

    private TextView nameText;
    private ImageView avatarView;
    private ImageView settingView;
    private LinearLayout parkLayout;
    private LinearLayout moneyLayout;
    private LinearLayout shareLayout;
    private LinearLayout bookLayout;
    private LinearLayout collectLayout;
    private View arriveNoticeView;
    /**
     * Read by onClick: the login screen opens from the name text only while this is false.
     */
    private boolean loggedIn = true;
    private LinearLayout carSpaceLayout;

    public MyPagerView(Activity activity) {
        this.activity = activity;
        initView();
    }

    public void initView() {
        // Inflated with no parent, so rootView appears only once a caller adds it to a container.
        rootView = View.inflate(activity, R.layout.pager_my, null);
        moneyLayout = (LinearLayout) rootView.findViewById(R.id.ll_money);
        parkLayout = (LinearLayout) rootView.findViewById(R.id.ll_park);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share);
        bookLayout = (LinearLayout) rootView.findViewById(R.id.ll_book);
        collectLayout = (LinearLayout) rootView.findViewById(R.id.ll_collect);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_name);
        settingView = (ImageView) rootView.findViewById(R.id.iv_setting);
        carSpaceLayout = (LinearLayout) rootView.findViewById(R.id.my_car_space);
        arriveNoticeView = rootView.findViewById(R.id.arrive_notice);

        nameText.setOnClickListener(this);
        settingView.setOnClickListener(this);
        parkLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        bookLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        parkLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        carSpaceLayout.setOnClickListener(this);

        // The stored user is a JSON string. Any exception from parsing or binding is logged
        // instead of ending setup, so the listeners below are still attached.
        String userInfo = AppPreferences.getInstance().getString("USER_INFO", "");
        try {
            bindUser(JSON.parseObject(userInfo, User.class));
        }catch (Exception e){
            Log.e("MyPagerView", "bind user info failed", e);
        }

        // These entries do not go through onClick; each listener opens a fixed web path through
        // this page's activity.
        rootView.findViewById(R.id.no_pay).setOnClickListener(new NoPayClickListener(this));
        rootView.findViewById(R.id.fixSpace).setOnClickListener(new FixSpaceClickListener(this));
        rootView.findViewById(R.id.report_up).setOnClickListener(new ReportUpClickListener(this));
        rootView.findViewById(R.id.complain_suggest).setOnClickListener(new ComplainClickListener(this));
        rootView.findViewById(R.id.black_list).setOnClickListener(new BlackListClickListener(this));
        rootView.findViewById(R.id.digit_photo).setOnClickListener(new DigitPhotoClickListener(this));
        rootView.findViewById(R.id.unrules_query).setOnClickListener(new UnrulesQueryClickListener(this));
    }

    /**
     * Each value is applied only when present, so a null user or a missing field leaves the view
     * as it is. The arrive-notice entry is only ever made visible here, never hidden.
     */
    public void bindUser(User user){
        if(user!=null){
            if(user.getNickname()!=null){
                nameText.setText(user.getNickname());
            }
            if(StringUtils.isNotEmpty(user.getAvatar())){
                ImageLoadHelper.loadImage(user.getAvatar(),avatarView);
            }
            if (user.isArriveNoticePremission()) {
                arriveNoticeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids with no case fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_share:
                Intent intent = WebViewActivity.createIntent(activity, UrlConfig.staticUrl + "/bindPlateNumber");
                activity.startActivity(intent);
                break;
            case R.id.tv_name:
                if (!loggedIn) {
                    Intent intent1 = new Intent(activity, LoginActivity.class);
                    // Native screens are started with FLAG_ACTIVITY_NEW_TASK. Web entries instead
                    // go through WebViewActivity.createIntent with the static base URL plus a
                    // path.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent1);
                }
                break;
            case R.id.iv_setting:
                Intent intent2 = new Intent(activity, SettingActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent2);
                break;
            case R.id.ll_park:
                Intent intent3 = WebViewActivity.createIntent(activity, UrlConfig.staticUrl + "/parkingRecordList");
                activity.startActivity(intent3);
                break;
            case R.id.ll_money:
                Intent intent4 = new Intent(activity, MyWalletActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent4);
                break;
            case R.id.ll_book:
                Intent intent6 = WebViewActivity.createIntent(activity, UrlConfig.staticUrl + "/bookRecordList");
                activity.startActivity(intent6);
                break;
            case R.id.ll_collect:
                Intent intent7 = WebViewActivity.createIntent(activity, UrlConfig.staticUrl + "/myParkCollectionList");
                activity.startActivity(intent7);
                break;
            case R.id.my_car_space:
                // Unlike the other web entries, this one passes an extra MY_CAR_LIST argument to
                // createIntent.
                Intent intent8 = WebViewActivity.createIntent(activity,UrlConfig.staticUrl+"/MyCarport", "MY_CAR_LIST");
                activity.startActivity(intent8);
                break;
            default:
                break;
        }

    }
}
