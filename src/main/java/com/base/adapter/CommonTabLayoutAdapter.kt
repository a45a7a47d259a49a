/*
 * Pager adapter that pairs fragments with titles by index. The page count comes from fragments, so
 * titles needs at least as many entries or getPageTitle throws for the extra positions.
 */
package com.base.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.base.bean.CommonTabLayoutTitleBean

class CommonTabLayoutAdapter(fm: FragmentManager, private val titles: List<CommonTabLayoutTitleBean>, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int) = fragments[position]
    override fun getCount() = fragments.size
    override fun getPageTitle(position: Int) = titles[position].titleName
}
