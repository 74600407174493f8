/*
 * Page-change listener for the guide pager that shows the enter button only on the last page and
 * hides it on every other page.
 */
package com.selvevex.selvevex;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageListener implements ViewPager.OnPageChangeListener {
	
	final GuideActivity guideActivity;
	
	GuidePageListener(final GuideActivity guideActivity) {
		
		this.guideActivity = guideActivity;
	}
	
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	
	public void onPageSelected(int arg0) {
		
		// Example: with four pages, selecting index 3 shows the button, and moving back to index 2
		// hides it again.
		if (arg0 == guideActivity.pageViews.size() -1) {
			guideActivity.enterButton.setVisibility(View.VISIBLE);
		} else {
			guideActivity.enterButton.setVisibility(View.GONE);
		}
	}
	
	/***
	 * 当滚动状态改变时调用
	 */
	public void onPageScrollStateChanged(int arg0) {

	}
}
