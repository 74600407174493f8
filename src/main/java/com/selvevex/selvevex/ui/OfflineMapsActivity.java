/*
 * Shows offline map pages in a pager whose two pages come from a download list and a city list.
 * The views are collected into pageViews, which backs the inner adapter, and switching tabs is
 * left to a checked-change listener on the radio group.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.NoScrollViewPager;
import com.selvevex.selvevex.viewpager.citydownload.CityListPage;
import com.selvevex.selvevex.viewpager.citydownload.DownloadListPage;

import java.util.ArrayList;

public class OfflineMapsActivity extends BaseActivity {
    NoScrollViewPager viewPager;
    View page1View, page2View;
    RadioButton cityButton,downloadButton;
    private RadioGroup tabGroup;
    private ArrayList<View> pageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_maps);

        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");

        tabGroup = (RadioGroup) findViewById(R.id.rg_group);

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_content);

        page1View = findViewById(R.id.v1);
        page2View = findViewById(R.id.v2);

        cityButton=(RadioButton)findViewById(R.id.rb_city);
        downloadButton=(RadioButton)findViewById(R.id.rb_down);

        CityListPage cityListPage=new CityListPage(this);
        DownloadListPage downloadListPage=new DownloadListPage(this);

        pageViews = new ArrayList<View>();

        // The download page sits at index 0 and the city page at index 1, the reverse of the order
        // the pages are built in.
        pageViews.add(downloadListPage.view);
        pageViews.add(cityListPage.view);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);

        initTabs();
    }

    public void initTabs() {
        tabGroup.setOnCheckedChangeListener(new OfflineMapsCheckedListener(this));
    }

    class ViewPagerAdapter extends PagerAdapter {

        /**
         * Equal to pageViews.size(), so 2 here.
         */
        public int getCount() {
            return pageViews.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return arg0 == arg1;
        }

        public Object instantiateItem(ViewGroup arg0, int arg1) {
            // A page view can have only one parent, so destroyItem must remove it before it can be
            // added again.
            arg0.addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            arg0.removeView((View) arg2);
        }
    }
}
