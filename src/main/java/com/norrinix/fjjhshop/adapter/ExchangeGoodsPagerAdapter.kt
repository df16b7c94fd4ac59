/*
 * Backs a tabbed pager in which tabText supplies both the page count and each page's title. Each
 * page is an ExchangeGoodsFrag built from its position alone.
 */
package com.norrinix.fjjhshop.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.norrinix.fjjhshop.frag.ExchangeGoodsFrag

class ExchangeGoodsPagerAdapter(fm: FragmentManager, tabText: MutableList<String>) : FragmentPagerAdapter(fm) {

    internal var tabText: MutableList<String>

    init {
        this.tabText = tabText
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment for the position is held by the
     * FragmentManager yet.
     */
    override fun getItem(position: Int): Fragment {
        return ExchangeGoodsFrag.newInstance(position)
    }

    override fun getCount(): Int {
        return tabText.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabText[position]
    }

}
