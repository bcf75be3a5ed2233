/*
 * Pages through a fixed, caller-supplied list of fragments, one page per entry.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

//适配器
public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
