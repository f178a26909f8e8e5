/*
 * Watches the staggered grid's scrolling and, once the first row of items has scrolled out of
 * view, asks the CreatorHomeFragment in the hosting activity to show its actions, hiding them
 * again on return to the top. reachedEnd keeps the last state sent, so the home fragment is called
 * only on changes.
 */
package com.melvorio.overseas.ui.creator

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class CreatorWorkScrollListener(
    private val spanCount: Int,
    private val list: RecyclerView,
    private val fragment: CreatorWorkFragment
) : RecyclerView.OnScrollListener() {

    private var reachedEnd = false
    private val rowThreshold = 1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val positions = IntArray(spanCount)
        val lm = list.layoutManager as StaggeredGridLayoutManager
        lm.findFirstVisibleItemPositions(positions)
        val firstVisible = positions.minOrNull() ?: 0

        // The smallest first-visible position is used, so every column must be past the first row.
        // With 2 spans the threshold is 2: positions {2, 3} count as reached, {0, 3} do not.
        val nowReached = firstVisible >= rowThreshold * lm.getSpanCount()

        // Tell the hosting home fragment only when the state flips.
        if (nowReached != reachedEnd) {
            reachedEnd = nowReached

            // If the fragment is detached or no home fragment exists, nothing is called, but
            // reachedEnd still keeps the new state.
            val parent = fragment.activity
                ?.supportFragmentManager
                ?.fragments
                ?.firstOrNull { it is CreatorHomeFragment } as? CreatorHomeFragment

            parent?.setActionsVisible(reachedEnd)
        }
    }
}
