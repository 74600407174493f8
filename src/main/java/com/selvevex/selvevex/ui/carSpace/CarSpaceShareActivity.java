/*
 * Screen for sharing a parking space as a series of steps. A ViewPager shows the step fragments
 * from CarSpacePagerAdapter, and a StepperIndicator follows the pager. Step changes reported by
 * the indicator go to ShareStepChangeListener, and the activity also implements TimeFragment's
 * time-selection callback.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.view.StepperIndicator;
import com.selvevex.selvevex.ui.carSpace.adapter.CarSpacePagerAdapter;
import com.selvevex.selvevex.ui.carSpace.fragment.TimeFragment;

/**
 * 车位分享页面
 */
public class CarSpaceShareActivity extends BaseActivity implements TimeFragment.OnTimeSelectedListener
{
	@BindView(R.id.pager)
    public ViewPager viewPager;
	
	@BindView(R.id.indicator)
    public StepperIndicator indicator;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_space_share);
		ActionBarHelper.setupActionBarWithTitle(CarSpaceShareActivity.this, getSupportActionBar(), getString(R.string.share_car_space));
		// Binding has to follow setContentView and precede any use of viewPager and indicator,
		// which are null until then.
		ButterKnife.bind(CarSpaceShareActivity.this);
        viewPager.setAdapter(new CarSpacePagerAdapter(getSupportFragmentManager()));
        // The indicator is tied to the pager only after the adapter is set, so it can read the
        // pages.
        indicator.setViewPager(viewPager, false);
        // The listener is given this activity, so step changes can act on the screen.
        indicator.addStepListener(new ShareStepChangeListener(CarSpaceShareActivity.this));

	}
}
