/*
 * Span sizes for the collection picture grid: ad rows stretch across all columns, every picture
 * takes one column. The view type is read from the list's current adapter at lookup time.
 */
package com.melvorio.overseas.ui.creator

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.ads.BaseAdsAdapter

class ColumnSpanSizeLookup(
    private val recyclerView: RecyclerView,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = recyclerView.adapter ?: return 1
        if (position !in 0 until adapter.itemCount) return 1
        return if (adapter.getItemViewType(position) == BaseAdsAdapter.AD_TYPE) spanCount else 1
    }
}
