/*
 * Pager adapter that shows a list of device fragments. setPagers removes the old fragments from
 * the FragmentManager, copies the new ones into the adapter's list and, if none is a
 * ShareDevFragment, appends one for camera type 2 with no name. POSITION_NONE makes the ViewPager
 * rebuild every page on each notifyDataSetChanged.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerasharfragment.ShareDevFragment;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;

import java.util.ArrayList;

public class DevFragmentViewPagerAdapter extends FragmentPagerAdapter {
    public static final String LOG_TAG = DevFragmentViewPagerAdapter.class.getSimpleName();
    ArrayList<Fragment> pagers = null;
    private FragmentManager fm;

    public DevFragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> pagers) {
        super(fm);
        this.fm = fm;
        this.pagers = pagers;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields null; a position outside the list throws IndexOutOfBoundsException.
        return pagers == null ? null : pagers.get(position);
    }

    @Override
    public int getCount() {
        return pagers == null ? 0 : pagers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page is reported as gone, so after setPagers the ViewPager asks getItem
        // again instead of keeping old pages.
        return POSITION_NONE;
    }

    public void setPagers(ArrayList<Fragment> pagers) {
        if (this.pagers != null) {
            // FragmentPagerAdapter reattaches a fragment it finds by tag rather than calling
            // getItem, so the old fragments are removed and the removal is executed at once before
            // new pages are built.
            FragmentTransaction mCurTransaction = fm.beginTransaction();
            for (Fragment f : this.pagers) {
                mCurTransaction.remove(f);
            }
            mCurTransaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        if (this.pagers == null) {
            this.pagers = new ArrayList<Fragment>();
        } else {
            // The list is cleared in place, so passing the same list object already held would
            // empty it before fixData copies from it.
            this.pagers.clear();
        }
        //判定是否包含辅流 如果没有辅流得自己添加一个
        fixData(pagers);
        notifyDataSetChanged();
    }

    private void fixData(ArrayList<Fragment> pagers) {
        // Example: cameras [A, B] become [A, B, share]; a list that already holds a
        // ShareDevFragment is kept as given.
        this.pagers.addAll(pagers);
        int selectBtnCount = 0;
        for (Fragment fragment : this.pagers) {
            if (fragment instanceof ShareDevFragment) {
                ++selectBtnCount;
            }
        }
        if(selectBtnCount == 0) {
            RCModelCameraConfig rcModelCameraConfig = new RCModelCameraConfig();
            rcModelCameraConfig.setCameraType(2);
            rcModelCameraConfig.setCameraName(null);
            ShareDevFragment shareDevFragment = ShareDevFragment.newInstance(rcModelCameraConfig);
            this.pagers.add(shareDevFragment);
        }

    }
}
