/*
 * Feeds a ViewPager three pages: time, then price, then the confirmation fragment. Once a page has
 * been shown, it is never removed from the fragment manager. When a page leaves the pager's range,
 * it is only hidden, and it is shown again when the pager asks for that position.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.selvevex.selvevex.ui.carSpace.fragment.PriceFragment;
import com.selvevex.selvevex.ui.carSpace.fragment.SureFragment;
import com.selvevex.selvevex.ui.carSpace.fragment.TimeFragment;

public class CarSpacePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    public CarSpacePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 gives the SureFragment, so only 0, 1 and 2 are
        // meaningful, matching getCount.
        if (position == 0) {
            return TimeFragment.newInstance(null,null);
        } else if (position == 1) {
            return PriceFragment.newInstance(null,null);
        } else {
            return SureFragment.newInstance(null,null);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Gives "Page 0", "Page 1" or "Page 2".
        return "Page " + position;
    }

    // Pages stay attached; only their visibility is toggled
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super.instantiateItem reuses a fragment the manager already holds, so a page hidden by
        // destroyItem comes back here and must be shown again.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // super.destroyItem is not called, so the fragment is never detached. The hide is
        // committed and takes effect later, not at once.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }
}
