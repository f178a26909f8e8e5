/*
 * Builds a swipeable page for each site category, showing either the creator's works or
 * collections depending on currentType. updateSiteCates replaces the category list and refreshes
 * the pager. createFragment gives each page its category and, when present, the creator info as
 * arguments, and caches the page under a key made from the category id and type. getFragment then
 * looks pages up by that same key.
 */
package com.melvorio.overseas.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvorio.overseas.network.model.DarenInfo
import com.melvorio.overseas.network.model.SiteCate
import com.melvorio.overseas.ui.creator.CreatorCollentionFragment
import com.melvorio.overseas.ui.creator.CreatorWorkFragment

class CreatorViewPagerAdapter(fragment: Fragment, private var darenInfo: DarenInfo?) :
    FragmentStateAdapter(fragment) {

    companion object {
        private const val TYPE_WORKS = "TYPE_WORKS"

        fun getTypeWorks() = TYPE_WORKS

        private const val TYPE_COLLECTION = "TYPE_COLLECTION"

        fun getTypeCollection() = TYPE_COLLECTION
    }

    /**
     * Picks which fragment class createFragment builds and which cache key getFragment reads;
     * setting it to a new value refreshes the pager so pages of the new type are built.
     */
    var currentType = TYPE_WORKS
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }


    // 使用Map存储Fragment，key为分类ID直接拼接类型
    val fragments = mutableMapOf<String, Fragment>()

    private val siteCates = mutableListOf<SiteCate>()

    fun updateSiteCates(siteCates: List<SiteCate>) {
        this.siteCates.clear()
        this.siteCates.addAll(siteCates)
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        val siteCate = siteCates[position]
        // Category id 7 in works mode gives key "7TYPE_WORKS".
        val fragmentKey = "${siteCate.id}$currentType"

        val fragment = if (currentType == TYPE_WORKS) {
            CreatorWorkFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("siteCate", siteCate)
                    darenInfo?.let { putParcelable("darenInfo", it) }
                }
            }
        } else {
            CreatorCollentionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("siteCate", siteCate)
                    darenInfo?.let { putParcelable("darenInfo", it) }
                }
            }
        }

        // A later page built for the same key overwrites this entry.
        fragments[fragmentKey] = fragment
        return fragment
    }

    fun getFragment(position: Int): Fragment? {
        // Positions past the end are clamped to the last category, so with 3 categories position 5
        // reads index 2.
        val index = if (position >= siteCates.size) siteCates.size - 1 else position
        return fragments["${siteCates[index].id}$currentType"]
    }

    override fun getItemCount(): Int {
        return siteCates.size
    }

    override fun getItemId(position: Int): Long {
        return pageId(siteCates[position])
    }

    override fun containsItem(itemId: Long): Boolean {
        return siteCates.any { pageId(it) == itemId }
    }

    private fun pageId(siteCate: SiteCate): Long {
        return "${siteCate.id}$currentType".hashCode().toLong()
    }
}
