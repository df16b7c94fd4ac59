/*
 * Builds one FragCommodityAdminWhite per tab title, passing the tab position to newInstance. Page
 * count and titles both come from the given list.
 */
package com.norrinix.fjjhshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrinix.fjjhshop.frag.FragCommodityAdminWhite;

import java.util.List;

public class CommodityPagerAdapter extends FragmentPagerAdapter {
    List<String> tabText;

    public CommodityPagerAdapter(FragmentManager fm, List<String> tabText) {
        super(fm);
        this.tabText = tabText;
    }

    @Override
    public Fragment getItem(int position) {
        return FragCommodityAdminWhite.newInstance(position);
    }

    /**
     * The page count follows the list size, so the list needs one title per page.
     */
    @Override
    public int getCount() {
        return tabText.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabText.get(position);
    }
}
