/*
 * Image view that strokes an anti-aliased circle on top of its drawn content. The circle path is
 * rebuilt in onSizeChanged from the current size and borderWidth, and dispatchDraw strokes it last
 * with borderPaint. Colour and width come from XML attributes, defaulting to 2dp and blue, and can
 * be changed later through the two properties.
 */
package com.melvorio.overseas.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import com.google.android.material.imageview.ShapeableImageView
import com.melvorio.overseas.R
import kotlin.math.min

/**
 * 平滑圆形边框ImageView
 * 特点：
 * 1. 抗锯齿，平滑圆形描边
 * 2. 支持xml布局调用，也可在程序中手动设置边框颜色与宽度
 *
 * 原理：
 * 在 dispatchDraw 中绘制一个圆形的路径，实现平滑的圆形边框
 */
class SmoothCircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Empty until the first size change, so nothing is stroked before the view has a size.
     */
    private val borderPath = Path()

    /**
     * 公开属性：边框颜色
     * 说明：对外提供 get/set，内部转发到 borderPaint.color，并在设置后触发重绘
     */
    var borderColor: Int
        get() = borderPaint.color
        set(color) {
            borderPaint.color = color
            invalidate()
        }

    /**
     * 公开属性：边框宽度（px）
     * 说明：对外提供 get/set，内部转发到 borderPaint.strokeWidth，并在设置后刷新轮廓
     */
    var borderWidth: Float
        get() = borderPaint.strokeWidth
        set(width) {
            // The path radius is recomputed in onSizeChanged, so a new width on a view that
            // already has a size reruns it with the current size and then redraws.
            borderPaint.strokeWidth = width
            if (this.width > 0 && this.height > 0) {
                onSizeChanged(this.width, this.height, this.width, this.height)
            }
            invalidateOutline()
            invalidate()
        }

    /**
     * The property setters run here, so the defaults go through the same paint updates as later
     * changes.
     */
    init {
        // 启用硬件加速渲染
        setLayerType(LAYER_TYPE_HARDWARE, null) // GPU 加速绘制

        // 获取布局文件中定义的属性
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SmoothCircleImageView)

        // 初始化边框宽度，默认 2dp
        borderWidth = typedArray.getDimension(
            R.styleable.SmoothCircleImageView_border_width,
            dpToPx(2f) // 设置默认宽度
        )

        // 初始化边框颜色，默认蓝色
        borderColor = typedArray.getColor(
            R.styleable.SmoothCircleImageView_border_color,
            Color.BLUE
        )

        // 回收TypedArray
        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawPath(borderPath, borderPaint) // 最后绘制边框
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val centerX = w / 2f
        val centerY = h / 2f
        // Half the stroke lies on each side of the path, so subtracting the full width keeps it
        // inside the view. For example, w 200, h 150 and width 4 give radius 73, with the outer
        // edge at 75.
        val radius = (min(w, h) - borderWidth) / 2 // (最小边 - 边框宽度) / 2
        borderPath.reset()
        borderPath.addCircle(centerX, centerY, radius, Path.Direction.CW) // 可以是 CW，也可以是 CCW
    }

    private fun dpToPx(dp: Float): Float {
        // For example, 2dp at density 3.0 gives 6px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }
}
