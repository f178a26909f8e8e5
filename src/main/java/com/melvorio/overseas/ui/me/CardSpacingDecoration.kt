/*
 * Spaces the VIP price cards of a horizontal RecyclerView. The sizes are worked out once from the
 * density of the RecyclerView it is built for: the first card keeps an edge margin on its left, the
 * last card one on its right, and neighbouring cards are kept apart by one gap split across both.
 */
package com.melvorio.overseas.ui.me

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CardSpacingDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val density = recyclerView.resources.displayMetrics.density

    // 两侧边距 16dp，卡片间距 8dp
    private val edgeSpacing = (16 * density).toInt()
    private val cardSpacing = (8 * density).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: state.itemCount
        outRect.left = if (position == 0) edgeSpacing else cardSpacing / 2
        outRect.right = if (position == itemCount - 1) edgeSpacing else cardSpacing / 2
    }
}
