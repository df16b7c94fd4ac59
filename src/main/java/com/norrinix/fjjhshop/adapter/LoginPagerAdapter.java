/*
 * Supplies the pages of the login pager, with one page per tab title. Position 0 is the phone
 * login fragment and every other position is the password login fragment.
 */
package com.norrinix.fjjhshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrinix.fjjhshop.frag.FragPasswordLogin;
import com.norrinix.fjjhshop.frag.FragPhoneLogon;

import java.util.List;

/** 登陆注册的vp
 */

public class LoginPagerAdapter extends FragmentPagerAdapter {

    private List<String> tabText;

    public LoginPagerAdapter(FragmentManager fm, List<String> tabText) {
        super(fm);
        this.tabText = tabText;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives a password login page, so a list of three titles would
        // produce two password pages.
        return position == 0? new FragPhoneLogon(): new FragPasswordLogin();
    }

    @Override
    public int getCount() {
        // The page count is the size of the title list, so that list must not be null.
        return tabText.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabText.get(position);
    }


}
