/*
 * Pull-to-refresh header that spins a single image in place while the refresh state is Refreshing
 * and keeps it still otherwise. The init block inflates the layout and builds one infinite
 * rotation that is reused for every refresh. onStateChanged starts or clears that rotation as the
 * state changes, while onFinish and onReleased do nothing beyond returning 0.
 */
package com.melvorio.overseas.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.melvorio.overseas.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class RotateOnlyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader { // 继承 SimpleComponent 可省略部分空方法

    private val imageView: ImageView
    private val rotateAnimation: RotateAnimation

    init {
        // 1. 加载头部布局（包含一个 ImageView）
        View.inflate(context, R.layout.layout_simple_rotate_header, this)
        // Must follow the inflate call, which is what adds iv_rotate under this view.
        imageView = findViewById(R.id.iv_rotate)

        // 2. 预定义旋转动画（无限循环）
        rotateAnimation = RotateAnimation(
            0f, 360f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // Both pivots are half of the view's own size, so the image turns about its centre,
            // one full turn per second.
            duration = 1000L // 1秒转一圈
            repeatCount = RotateAnimation.INFINITE // 无限循环
            // Once cleared, the image returns to its unrotated pose.
            fillAfter = false
        }
    }

    // 3. 只实现核心逻辑：刷新状态变化时开始/结束动画
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            // 刷新中：启动旋转动画
            RefreshState.Refreshing -> {
                imageView.startAnimation(rotateAnimation)
            }
            // 其他状态（下拉、释放、刷新完成等）：停止动画
            else -> {
                // Every other state clears the animation, so leaving Refreshing for any state
                // stops the spin.
                imageView.clearAnimation()
            }
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 0

    override fun onReleased(refreshLayout: RefreshLayout, extendHeight: Int, maxDragHeight: Int) {
    }

    /**
     * 动态设置要旋转的图标
     * @param resId 图标资源 ID
     */
    fun setRotateImage(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }
}
