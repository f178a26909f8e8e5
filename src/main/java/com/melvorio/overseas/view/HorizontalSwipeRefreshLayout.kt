/*
 * Limits SwipeRefreshLayout's gesture interception according to horizontal travel from the
 * touch-down point. It also sets the refresh spinner offsets from the layout's width whenever
 * refreshing changes.
 */
package com.melvorio.overseas.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

// 自定义SwipeRefreshLayout，拦截横向滑动，只允许上下刷新

class HorizontalSwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {
    private var touchStartX = 0f
    private var isHorizontalSwipe = false
    private var loadMoreEnabled = false

    /**
     * With load-more off, horizontal travel past one touch slop returns false, so children keep
     * the gesture. With it on, travel past twice the slop intercepts and marks the swipe
     * horizontal. For a slop of 8 px, 12 px of travel is refused when load-more is off but goes to
     * super when it is on, and 20 px is intercepted when it is on.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                isHorizontalSwipe = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!loadMoreEnabled && abs(event.x - touchStartX) > ViewConfiguration.get(context).scaledTouchSlop) {
                    // 横向滑动，不拦截
                    return false
                }
                if (abs(event.x - touchStartX) > ViewConfiguration.get(context).scaledTouchSlop * 2) {
                    isHorizontalSwipe = true
                    return true // 拦截事件
                }
            }
        }
        return if (isHorizontalSwipe) false else super.onInterceptTouchEvent(event)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    override fun setRefreshing(refreshing: Boolean) {
        // 根据宽度设置刷新指示器的起始与结束位置
        // Set first: setProgressViewOffset resets the spinner and clears the refreshing state.
        setProgressViewOffset(
            false,
            (0.5f * width - 0.5f * getProgressCircleDiameter()).toInt(),  // 起始位置
            (0.5f * width + 0.5f * getProgressCircleDiameter()).toInt() // 结束位置
        )
        super.setRefreshing(refreshing)
    }
}
