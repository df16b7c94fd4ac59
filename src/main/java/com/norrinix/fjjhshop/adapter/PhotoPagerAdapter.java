/*
 * Supplies one fragment per tab title, choosing the photo page class by position. It also records
 * which fragment the ViewPager last made primary, so the host can send the picker's result to that
 * page.
 */
package com.norrinix.fjjhshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norrinix.fjjhshop.frag.FragPhotoFront;
import com.norrinix.fjjhshop.frag.FragPhotoIndoor;
import com.norrinix.fjjhshop.frag.FragPhotoPanorama;

import java.util.List;

/**
 * The album's tabs: 门脸图, 店内环境 and 全景图, each its own photo page. It keeps the page shown,
 * which receives the picker's result.
 */
public class PhotoPagerAdapter extends FragmentPagerAdapter {
    private final List<String> tabText;
    private Fragment currentFragment;

    public PhotoPagerAdapter(FragmentManager fm, List<String> tabText) {
        super(fm);
        this.tabText = tabText;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is the indoor page, 2 the panorama, and 0 or any other position the front
        // page.
        switch (position) {
            case 1:
                return new FragPhotoIndoor();
            case 2:
                return new FragPhotoPanorama();
            default:
                return new FragPhotoFront();
        }
    }

    @Override
    public int getCount() {
        // The tab count follows the title list, not the number of page classes.
        return tabText.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabText.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Updated each time the pager calls setPrimaryItem; getCurrentFragment returns null before
        // the first call.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
