/*
 * Feeds a ViewPager2 from a list of fragments that setFragments replaces wholesale before
 * refreshing the pager, so the page count always equals the list size.
 */
package com.melvorio.overseas.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentStateAdapter : FragmentStateAdapter {
    // A screen hosts its pages in its own child fragment manager, an activity in its manager.
    constructor(activity: FragmentActivity) : super(activity)
    constructor(fragment: Fragment) : super(fragment)

    private val fragments = arrayListOf<Fragment>()

    fun setFragments(fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the stored instance itself rather than building a new fragment.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
