/*
 * Draws a ring of teardrop-shaped petals around the view centre and rotates them with a
 * self-reposting Runnable that runs while the view is attached to a window. onSizeChanged supplies
 * the centre and radius, the spin task advances the shared rotation angle and invalidates, and
 * onDraw rebuilds every petal path from that angle. Changes to count and colour repaint at once; a
 * speed change shows on the next frame.
 */
package com.melvorio.overseas.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * An Android View that draws spinning flower petals as a loading animation.
 *
 * This View automatically animates itself. The animation starts when the view is attached to the
 * window and stops when it is detached.
 *
 * You can customize its appearance through a set of setter methods:
 *
 * - [setAnimationSpeed]
 * - [setPetalColor]
 * - [setPetalCount]
 *
 * By default, it will draw 8 blue petals with an animation speed of 2 degrees per frame.
 */
class PetalLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    /**
     * onDraw overwrites the paint's alpha for each petal, so any alpha in the chosen colour has no
     * visible effect.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var petalRotation = 0f

    // --- Customizable Properties ---

    /** The number of petals to draw. Defaults to 8. */
    private var petalCount = 8

    /** The color of the petals. Defaults to a system blue color. */
    private var petalColor: Int = ContextCompat.getColor(context, android.R.color.holo_blue_light)

    /** The ratio of the inner radius to the main radius, controlling the petal shape. Defaults to 0.6f. */
    private var innerRatio = 0.6f

    /** The spinning speed in degrees per frame. Defaults to 2.0f. */
    private var animationSpeed = 2.0f

    // --- Animation Logic ---

    private val spinTask = object : Runnable {
        override fun run() {
            // Rotation resets to zero instead of wrapping around, so with a speed of 7 a step from
            // 357 lands on 364 and becomes 0, not 4.
            petalRotation += animationSpeed
            if (petalRotation >= 360f) {
                petalRotation = 0f
            }
            invalidate()
            // Each run posts itself again about 16 ms later until stopSpin removes it.
            postDelayed(this, 16) // Update roughly every frame (~60fps)
        }
    }

    init {
        paint.style = Paint.Style.FILL
        paint.color = petalColor
    }

    /**
     * Starts the spinning animation.
     * Called automatically in [onAttachedToWindow].
     */
    fun startSpin() {
        removeCallbacks(spinTask)
        post(spinTask)
    }

    /**
     * Stops the spinning animation.
     * Called automatically in [onDetachedFromWindow].
     */
    fun stopSpin() {
        removeCallbacks(spinTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startSpin()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSpin()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A petal count of zero or less leaves the loop empty, so nothing is drawn.
        val angleStep = 360f / petalCount

        for (i in 0 until petalCount) {
            val angleDeg = i * angleStep + petalRotation
            // Each petal starts at 0.2 of the radius along its ray. It bulges through control
            // points at 0.4 of the radius, 30 degrees to either side, and reaches innerRatio of
            // the radius. With the default 0.6 and a 40 px radius, it spans from 8 px to 24 px
            // from the centre.
            val angleRad = Math.toRadians(angleDeg.toDouble())

            // Calculate petal shape control points
            val outerX = centerX + radius * 0.2f * cos(angleRad).toFloat()
            val outerY = centerY + radius * 0.2f * sin(angleRad).toFloat()

            val innerX = centerX + radius * innerRatio * cos(angleRad).toFloat()
            val innerY = centerY + radius * innerRatio * sin(angleRad).toFloat()

            val sideAngle = Math.toRadians(30.0)
            val ctrlX1 = centerX + radius * 0.4f * cos(angleRad + sideAngle).toFloat()
            val ctrlY1 = centerY + radius * 0.4f * sin(angleRad + sideAngle).toFloat()

            val ctrlX2 = centerX + radius * 0.4f * cos(angleRad - sideAngle).toFloat()
            val ctrlY2 = centerY + radius * 0.4f * sin(angleRad - sideAngle).toFloat()

            // Create the petal path
            val petalPath = Path().apply {
                moveTo(outerX, outerY)
                cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, innerX, innerY)
                cubicTo(ctrlX2, ctrlY2, ctrlX1, ctrlY1, outerX, outerY)
                close()
            }

            // Set alpha for a "breathing" glow effect
            val alpha = (255 * (0.5 + 0.5 * sin(Math.toRadians((angleDeg * 2).toDouble())))).toInt()
            // Alpha follows twice the petal angle and runs from 0 to 255. A petal at 45 degrees
            // gets 255 and one at 135 gets 0, so the brightness moves around the ring as the
            // rotation advances.
            paint.alpha = alpha

            canvas.drawPath(petalPath, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A 100 by 200 view gives a centre of (50, 100) and a radius of 40. Until the first size
        // change the radius is zero and every petal collapses onto one point.
        centerX = w.toFloat() / 2
        centerY = h.toFloat() / 2
        // Set radius to be 40% of the smaller dimension
        radius = min(w, h) * 0.4f
    }

    // --- Public Setters for Customization ---

    /**
     * Sets the animation speed.
     * @param speed The rotation speed in degrees per frame.
     */
    public fun setAnimationSpeed(speed: Float) {
        this.animationSpeed = speed
    }

    /**
     * Sets the color of the petals.
     * @param color The color (as an ARGB integer).
     */
    public fun setPetalColor(color: Int) {
        this.petalColor = color
        this.paint.color = color
        invalidate()
    }

    /**
     * Sets the number of petals to draw.
     * @param count The number of petals.
     */
    public fun setPetalCount(count: Int) {
        this.petalCount = count
        invalidate()
    }
}
