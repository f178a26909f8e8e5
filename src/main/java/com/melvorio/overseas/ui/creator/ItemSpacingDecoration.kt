/*
 * Even gaps for the collection picture grid: every cell gets 8 dp below it, and the 8 dp gutters
 * between columns are shared by the neighbouring cells, so all columns keep the same width. Rows
 * that span the whole width, such as ads, get only the bottom gap.
 */
package com.melvorio.overseas.ui.creator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.extension.dpToPx

class ItemSpacingDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val spacing = recyclerView.context.dpToPx(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        if (layoutManager == null || params == null || params.spanSize == layoutManager.spanCount) {
            outRect.set(0, 0, 0, spacing)
            return
        }
        // Example with 3 columns and 8 dp: the left column gets 0 | 5.3, the middle 2.7 | 2.7 and
        // the right 5.3 | 0, so each gutter is 8 dp wide.
        val spanCount = layoutManager.spanCount
        val column = params.spanIndex
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.bottom = spacing
    }
}
