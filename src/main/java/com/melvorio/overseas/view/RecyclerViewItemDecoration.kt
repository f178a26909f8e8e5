/*
 * Computes per-item spacing for a RecyclerView and picks its rules from the layout manager:
 * staggered grids, span-aware grids, or horizontal and vertical lists. Outer edges get
 * edgeSpacing, and each gap between items is split in half so two neighbours add up to the full
 * spacing. getItemOffsets zeroes the rect, decides once per view type whether the item holds a
 * ConstraintLayout dimension ratio, then hands off to one apply method. Ratio items get their own
 * column insets and a later re-layout request. In grids they also get a delayed width rewrite, sized
 * from the RecyclerView width. ratioCache is filled the first time each view type appears and is
 * never cleared.
 */
package com.melvorio.overseas.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerViewItemDecoration(
    private val edgeSpacing: Int,      // ✅ 屏幕两侧边距
    private val horizontalSpacing: Int,    // ✅ 网格列之间间距
    private val verticalSpacing: Int,      // ✅ 网格行之间间距
    private val ratioLayoutItemTypes: Set<Int> = setOf()   // ✅ 明确标记需要ratio处理的viewType
) : RecyclerView.ItemDecoration() {

    // 日志标签
    private val debugTag = "HybridSpacingDebug"
    // 存储viewType对应的ratio缓存，减少重复反射
    private val ratioCache = mutableMapOf<Int, Boolean>()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager ?: return
        val adapter = parent.adapter
        // Without an adapter, the item count falls back to the layout state and the view type
        // defaults to 0.
        val itemCount = adapter?.itemCount ?: state.itemCount
        val viewType = adapter?.getItemViewType(position) ?: 0

        // 初始化outRect为0，后续根据布局调整
        outRect.set(0, 0, 0, 0)

        // 检查当前View是否需要ratio逻辑（优先使用手动配置，反射作为 fallback）
        val hasRatio = shouldUseRatio(view, viewType)

        // Order matters here. GridLayoutManager extends LinearLayoutManager, so the grid branch
        // must come before the linear one. Any other layout manager leaves all offsets at zero.
        when (layoutManager) {
            // --------------------------
            // 1. 处理流式布局（StaggeredGridLayoutManager）
            // --------------------------
            is StaggeredGridLayoutManager -> {
                applyStaggeredOffsets(outRect, view, position, layoutManager, hasRatio)
            }

            // --------------------------
            // 2. 处理标准网格布局（GridLayoutManager）
            // --------------------------
            is GridLayoutManager -> {
                applyGridOffsets(
                    outRect,
                    view,
                    position,
                    itemCount,
                    parent,
                    layoutManager,
                    hasRatio
                )
            }

            // --------------------------
            // 3. 处理线性布局（LinearLayoutManager）
            // --------------------------
            is LinearLayoutManager -> {
                applyLinearOffsets(
                    outRect,
                    position,
                    itemCount,
                    layoutManager
                )
            }
        }

        // 有 ratio 的 itemView 宽度依赖于 RecyclerView 宽度，必须等布局完成后再次测量。
        if (hasRatio) {
            // Posted so the request runs after the current layout pass rather than inside it. It
            // is posted on every offset query for a ratio item.
            view.post { requestLayoutSafely(parent) }
        }
    }

    /** 请求 RecyclerView 重新布局 */
    private fun requestLayoutSafely(recyclerView: RecyclerView) {
        recyclerView.requestLayout()
    }

    /**
     * ✅ 递归遍历 View 树，检查各 View 的 LayoutParams
     * 是否包含非空的"dimensionRatio"属性
     */
    private fun containsDimensionRatio(view: View): Boolean {
        // Every view's own layout params are read; only ViewGroups are searched further. The
        // search is depth first and stops at the first non-empty ratio.
        val layoutParams = view.layoutParams
        val ratio = readDimensionRatio(layoutParams)
        if (!ratio.isNullOrEmpty()) return true
        if (view !is ViewGroup) return false
        for (childIndex in 0 until view.childCount) {
            val child = view.getChildAt(childIndex)
            if (containsDimensionRatio(child)) return true
        }
        return false
    }

    /**
     * The class and field are looked up again on every call. Any failure yields null, which
     * callers treat as no ratio; this includes params that are not ConstraintLayout params and the
     * class being absent.
     */
    private fun readDimensionRatio(params: ViewGroup.LayoutParams): String? = try {
        // 通过反射读取ConstraintLayout.LayoutParams的dimensionRatio字段
        val dimensionRatioField =
            Class.forName("androidx.constraintlayout.widget.ConstraintLayout\$LayoutParams")
                .getDeclaredField("dimensionRatio")
        dimensionRatioField.isAccessible = true
        dimensionRatioField.get(params) as? String
    } catch (e: Exception) {
        null
    }

    /** 网格布局（GridLayoutManager）间距处理 */
    private fun applyGridOffsets(
        outRect: Rect,
        view: View,
        position: Int,
        itemCount: Int,
        recyclerView: RecyclerView,
        layoutManager: GridLayoutManager,
        hasRatio: Boolean
    ) {
        val spanCount = layoutManager.spanCount
        val spanLookup = layoutManager.spanSizeLookup
        val spanIndex = spanLookup.getSpanIndex(position, spanCount)
        val totalSpanSizeAfterItem = spanIndex + spanLookup.getSpanSize(position)
        // True when the item's last span lands on the final column. For example, spanCount 3,
        // spanIndex 1 and span size 2 give 1 + 2 - 1 = 2.
        val isLastSpanColumn = totalSpanSizeAfterItem - 1 == spanCount - 1

        if (hasRatio) {
            // ratio 条目：首列使用边距，其余按列间距计算，并延迟调整宽度
            // Each column's insets total (2 * edgeSpacing + (spanCount - 1) * horizontalSpacing) /
            // spanCount, and neighbouring insets add up to horizontalSpacing. The first column's
            // left and the last column's right are edgeSpacing.
            val insetStep = horizontalSpacing - 2 * edgeSpacing
            outRect.left = edgeSpacing + spanIndex * insetStep / spanCount
            outRect.right = horizontalSpacing - edgeSpacing - totalSpanSizeAfterItem * insetStep / spanCount
            // The width rewrite is deferred until after layout; see adjustRatioWidth.
            scheduleRatioWidth(view, recyclerView, layoutManager)
        } else {
            // 普通网格列间距
            val halfHorizontal = horizontalSpacing / 2
            // Inner edges get half the spacing each, so two adjacent items total
            // horizontalSpacing. Integer halving loses a pixel for odd values: 15 gives 7 + 7.
            outRect.left = if (spanIndex == 0) edgeSpacing else halfHorizontal
            outRect.right = if (isLastSpanColumn) edgeSpacing else halfHorizontal
        }

        // 上下间距
        val halfVertical = verticalSpacing / 2
        val inFirstRow = isInFirstRow(position, spanLookup, spanCount)
        val inLastRow = isInLastRow(position, spanLookup, spanCount, itemCount)
        // The first and last rows get edgeSpacing against the RecyclerView border; other rows get
        // half of verticalSpacing on each side.
        outRect.top = if (inFirstRow) edgeSpacing else halfVertical
        outRect.bottom = if (inLastRow) edgeSpacing else halfVertical
    }

    /** 线性布局（LinearLayoutManager）间距处理 */
    private fun applyLinearOffsets(
        outRect: Rect,
        position: Int,
        itemCount: Int,
        layoutManager: LinearLayoutManager
    ) {
        if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
            // 水平线性布局：上下=边距，左右=水平间距（首尾为边距）
            val halfHorizontal = horizontalSpacing / 2
            outRect.left = if (position == 0) edgeSpacing else halfHorizontal
            // Only the first and last adapter positions touch the edges, and itemCount - 1 marks
            // the last one.
            outRect.right = if (position == itemCount - 1) edgeSpacing else halfHorizontal
            outRect.top = edgeSpacing
            outRect.bottom = edgeSpacing
        } else {
            // 垂直线性布局（默认）：上下=间隔（首尾为边距），左右=边距
            val halfVertical = verticalSpacing / 2
            outRect.top = if (position == 0) edgeSpacing else halfVertical
            outRect.bottom = if (position == itemCount - 1) edgeSpacing else halfVertical
            outRect.left = edgeSpacing
            outRect.right = edgeSpacing
        }
    }

    /** 流式布局（StaggeredGridLayoutManager）间距处理 */
    private fun applyStaggeredOffsets(
        outRect: Rect,
        view: View,
        position: Int,
        layoutManager: StaggeredGridLayoutManager,
        hasRatio: Boolean
    ) {
        val spanCount = layoutManager.spanCount
        // The cast holds because a StaggeredGridLayoutManager gives its children its own
        // LayoutParams. spanIndex is the column assigned during layout.
        val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = lp.spanIndex
        val isLastSpan = spanIndex == spanCount - 1

        if (hasRatio) {
            // As in the grid case, right is still 0 here. Non-first spans therefore get the full
            // horizontalSpacing on the left and, unless they are last, 0 on the right.
            outRect.left = if (spanIndex == 0) edgeSpacing else {
                horizontalSpacing - outRect.right
            }
            outRect.right = if (isLastSpan) edgeSpacing else horizontalSpacing - outRect.left
        } else {
            val halfHorizontal = horizontalSpacing / 2
            outRect.left = if (spanIndex == 0) edgeSpacing else halfHorizontal
            outRect.right = if (isLastSpan) edgeSpacing else halfHorizontal
        }

        val halfVertical = verticalSpacing / 2
        // Positions below spanCount count as the first row. There is no last-row check here, so
        // every bottom is half the vertical spacing.
        outRect.top = if (position < spanCount) edgeSpacing else halfVertical
        outRect.bottom = halfVertical
    }

    /** 检查条目是否在第一行（基于GridLayoutManager的SpanSizeLookup） */
    private fun isInFirstRow(
        position: Int,
        lookup: GridLayoutManager.SpanSizeLookup,
        spanCount: Int
    ): Boolean {
        // Walks span sizes from position 0, so the cost grows with position. With spanCount 2 and
        // all sizes 1, position 1 sums to 2 and stays in the first row, while position 2 reaches 3
        // and does not. Negative positions count as first row.
        if (position < 0) return true
        var spanSum = 0
        for (i in 0..position) {
            spanSum += lookup.getSpanSize(i)
            if (spanSum > spanCount) return false
        }
        return true
    }

    /** 检查条目是否在最后一行（基于GridLayoutManager的SpanSizeLookup） */
    private fun isInLastRow(
        position: Int,
        lookup: GridLayoutManager.SpanSizeLookup,
        spanCount: Int,
        itemCount: Int
    ): Boolean {
        var spanSum = lookup.getSpanIndex(position, spanCount)
        // Starts from this item's span index and adds span sizes to the end of the adapter; the
        // item is in the last row if the total fits within spanCount. With spanCount 2 and 5
        // single-span items, position 3 reaches 3 (false) and position 4 reaches 1 (true).
        for (i in position until itemCount) {
            spanSum += lookup.getSpanSize(i)
            if (spanSum > spanCount) return false
        }
        return true
    }

    /**
     * 结合手工标记和 ratio 缓存，决定是否需要对该 ViewType 应用 constraintRatio。
     * 手工标记优先，未标记时再通过反射检测并缓存结果。
     */
    private fun shouldUseRatio(view: View, viewType: Int): Boolean {
        // Manual marks win and are not cached. Otherwise the reflective tree scan runs only once
        // per view type.
        if (viewType in ratioLayoutItemTypes) return true
        return ratioCache.getOrPut(viewType) { containsDimensionRatio(view) }
    }

    private fun scheduleRatioWidth(
        view: View,
        recyclerView: RecyclerView,
        layoutManager: GridLayoutManager
    ) {
        // Runs 300 ms later on the view's message queue, after layout has given the RecyclerView a
        // width.
        view.postDelayed({
            adjustRatioWidth(layoutManager, view, recyclerView, this)
        }, 300)
    }

    /** 将 ratio 条目的宽度按照 span 数量重新设置 */
    private fun adjustRatioWidth(
        layoutManager: GridLayoutManager,
        view: View,
        recyclerView: RecyclerView,
        decoration: RecyclerViewItemDecoration
    ) {
        val spanCount = layoutManager.spanCount
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val itemSpanSize = params.spanSize
        val desiredWidth = recyclerView.width
        // Removes both edge margins and all column gaps, then gives the item its share by span
        // size. For width 1080, edge 24, spacing 16 and 3 spans: 1080 - 48 - 32 = 1000, so a
        // one-span item gets 333 by integer division.
        val innerWidth = desiredWidth - decoration.edgeSpacing * 2 - (spanCount - 1) * decoration.horizontalSpacing
        val targetWidth = innerWidth * itemSpanSize / spanCount
        params.width = targetWidth
        // Reassigning layoutParams requests a new layout, so the new width takes effect.
        view.layoutParams = params
    }
}
