/*
 * Supplies one ViewPager2 page per SiteCate. Each page is a FavoriteViewPagerFragment that
 * receives its category under the "siteCate" argument key. createFragment records every fragment
 * it returns in fragmentCache, keyed by the category id as a string. getFragmentAt maps a page
 * position back to that cache through the current list. replaceCates swaps the list and refreshes
 * the pager, but it never removes cache entries.
 */
package com.melvorio.overseas.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvorio.overseas.network.model.SiteCate
import com.melvorio.overseas.ui.me.favorite.FavoriteViewPagerFragment

/**
 * Adapter for the favorite view pager fragment.
 *
 * @param fragment the fragment that hosts the view pager
 */
open class FavoriteViewPagerFragmentAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private val cates = mutableListOf<SiteCate>()
    /**
     * Keyed by id.toString(). Two categories with the same id share a single entry, and entries
     * outlive list replacement.
     */
    private val fragmentCache = mutableMapOf<String, Fragment>()

    /**
     * Stable pager item ids, keyed by id.toString().
     */
    private val itemIds = mutableMapOf<String, Long>()

    private fun itemIdOf(cate: SiteCate): Long =
        itemIds.getOrPut(cate.id.toString()) { itemIds.size.toLong() }

    /**
     * Updates the data in the adapter for the favorite view pager fragment.
     *
     * @param siteCates the list of site categories to update with
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceCates(siteCates: List<SiteCate>) {
        cates.clear()
        cates.addAll(siteCates)
        notifyDataSetChanged()
    }

    /**
     * Retrieves the fragment at a given position.
     *
     * @param position the position to retrieve the fragment from
     * @return the fragment at the given position, or null if it does not exist
     */
    fun getFragmentAt(position: Int): Fragment? {
        // The position must be within the current list. The result is null until createFragment
        // has run for that category's id.
        val item = cates[position]
        return fragmentCache[item.id.toString()]
    }

    /**
     * Returns the live map itself, so the caller sees later additions.
     */
    fun getFragmentCache(): Map<String, Fragment> {
        return fragmentCache
    }

    override fun createFragment(position: Int): Fragment {
        val id = cates[position]
        // A fragment already cached for this id is returned again, unless it is still added, instead
        // of creating a new instance.
        var fragment = fragmentCache[id.id.toString()]
        if (fragment == null || fragment.isAdded) {
            fragment = FavoriteViewPagerFragment()
            val bundle = Bundle().apply {
                putParcelable("siteCate", id)
            }
            fragment.arguments = bundle
        }
        // Stored even when reused, so the cache always holds the last fragment handed to the pager
        // for this id.
        fragmentCache[id.id.toString()] = fragment
        return fragment
    }

    /**
     * Returns the list of site categories.
     *
     * @return the list of site categories
     */
    fun getCates(): MutableList<SiteCate> {
        // Returns the live list. Changes made through it reach the pager only after a notify call.
        return cates
    }

    override fun getItemCount(): Int {
        return cates.size
    }

    override fun getItemId(position: Int): Long {
        return itemIdOf(cates[position])
    }

    override fun containsItem(itemId: Long): Boolean {
        return cates.any { itemIdOf(it) == itemId }
    }

}
