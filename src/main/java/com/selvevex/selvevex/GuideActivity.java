/*
 * Shows a three-page image guide unless the "User_Guide" preference is already true, in which case
 * it opens LoginActivity and closes itself. The pages are plain ImageViews built once in onCreate
 * and served by the inner adapter. The enter button and page changes are handed to separate
 * listener classes.
 */
package com.selvevex.selvevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.ui.account.LoginActivity;

import java.util.ArrayList;

/**
 * 引导页: on first start pages through the guide images; afterwards goes straight to LoginActivity.
 */
public class GuideActivity extends Activity {

	ArrayList<View> pageViews = new ArrayList<>();
	View enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The early return skips setContentView, so no views are created or looked up on an
		// activity that is already finishing.
		if (AppPreferences.getInstance().getBoolean("User_Guide", false)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_guide);
		// List order here is swipe order, and CENTER_CROP fills each page without distortion.
		for (int image : new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3}) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(image);
			pageViews.add(page);
		}
		enterButton = findViewById(R.id.btn_enter);
		enterButton.setOnClickListener(new GuideButtonListener(this));
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.addOnPageChangeListener(new GuidePageListener(this));
	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself as its
			// key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
