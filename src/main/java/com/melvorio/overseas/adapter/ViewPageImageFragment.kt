/*
 * Pages through BzRecommend items in a ViewPager2, giving each page a fragment. Items with moxing
 * "bizhi" open ImageFullFragment and all others open VideoFragment, with the item passed as the
 * "recommend" parcelable. Created fragments are kept in a map keyed by item id, so a position
 * whose id was seen before gets the same fragment instance back while that instance is still added.
 */
package com.melvorio.overseas.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.imageVideoDetail.ImageFullFragment
import com.melvorio.overseas.ui.imageVideoDetail.VideoFragment

class ViewPageImageFragment(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val recommends: MutableList<BzRecommend> = ArrayList()
    /**
     * Keys are the ids as strings, and LinkedHashMap keeps them in creation order; nothing here
     * removes entries.
     */
    private val fragments: MutableMap<String, Fragment> = LinkedHashMap()

    /**
     * Only appends; existing pages keep their positions.
     */
    fun addRecommends(bzRecommends: List<BzRecommend>) {
        recommends.addAll(bzRecommends)
        notifyDataSetChanged()
    }

    /**
     * Throws for a position outside the list.
     */
    fun getRecommend(position: Int): BzRecommend {
        return recommends[position]
    }

    override fun createFragment(position: Int): Fragment {
        val bzRecommend = recommends[position]
        var fragment = fragments["${bzRecommend.id}"]
        if (fragment == null || !fragment.isAdded) {
            // Only the exact value "bizhi" takes the image branch.
            if (bzRecommend.moxing == "bizhi") {
                fragment = ImageFullFragment()
                val bundle = Bundle()
                bundle.putParcelable("recommend", bzRecommend)
                fragment.setArguments(bundle)
            } else {
                fragment = VideoFragment()
                val bundle = Bundle()
                bundle.putParcelable("recommend", bzRecommend)
                fragment.setArguments(bundle)
            }
        }
        // Stores the fragment even when it came from the map, which leaves the entry unchanged.
        fragments["${bzRecommend.id}"] = fragment
        return fragment
    }

    override fun getItemCount(): Int {
        return recommends.size
    }
}
