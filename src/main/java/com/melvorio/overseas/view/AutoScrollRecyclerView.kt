/*
 * Scrolls the list downward on its own: a main-thread Handler runs a task that moves 20 pixels
 * every 200 ms, starting 500 ms after startAutoScroll. The running flag stops a second task chain
 * from stacking. Touch-down stops the scrolling, touch-up restarts it, and detaching from the
 * window stops it.
 */
package com.melvorio.overseas.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class AutoScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())

    private var running = false
    private val scrollStep = 20 // 根据速度调整这个值
    private val scrollInterval = 200L // ms间隔

    private var scrollTask: Runnable? = null

    fun startAutoScroll() {
        if (running) return
        running = true

        scrollTask = object : Runnable {
            override fun run() {
                smoothScrollBy(0, scrollStep)
                // The task posts itself again each time, so it runs until stopAutoScroll removes
                // it.
                handler.postDelayed(this, scrollInterval)
            }
        }
        handler.postDelayed(scrollTask!!, 500) // 首次执行延迟0.5秒
    }

    fun stopAutoScroll() {
        // If no task has been created yet, this removes every pending message on this handler.
        scrollTask?.let { handler.removeCallbacks(it) } ?: handler.removeCallbacksAndMessages(null)
        running = false
    }

    // 当 View 从窗口中移除时调用，这是一个安全释放资源的好地方。
    override fun onDetachedFromWindow() {
        stopAutoScroll() // 调用已有的停止方法，移除所有待处理的 Runnable 回调
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(e: android.view.MotionEvent): Boolean {
        when (e.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                stopAutoScroll()
            }

            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                startAutoScroll()
            }
        }
        return super.onTouchEvent(e)
    }
}
