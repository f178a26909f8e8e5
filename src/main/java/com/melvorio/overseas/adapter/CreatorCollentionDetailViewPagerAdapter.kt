/*
 * Builds one CreatorCollentionDetailViewPagerFragment per CollectionOption for a ViewPager2 and
 * hands each fragment its option as a Parcelable under "collectionOption". setOptions replaces the
 * list and notifies the pager, and page positions follow the list order.
 */
package com.melvorio.overseas.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.melvorio.overseas.network.model.CollectionOption
import com.melvorio.overseas.ui.creator.CreatorCollentionDetailViewPagerFragment

class CreatorCollentionDetailViewPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    val options = mutableListOf<CollectionOption>()

    fun setOptions(collectionOptions: List<CollectionOption>) {
        options.apply {
            clear()
            addAll(collectionOptions)
            notifyDataSetChanged()
        }
    }

    /**
     * Creates a fresh fragment on every call. The option is kept in the fragment's arguments, so
     * it survives when the fragment is recreated.
     */
    override fun createFragment(position: Int): Fragment {
        val option = options[position]
        val fragment = CreatorCollentionDetailViewPagerFragment()
        val bundle = Bundle()
        bundle.putParcelable("collectionOption", option)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return options.size
    }
}
