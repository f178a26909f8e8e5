/*
 * Builds the shared close button and computes its height, margin and top offset in pixels from dp
 * values and the display density. It also holds the delays used by the host and AdCloseManager: 2
 * s before any button, 500 ms for re-placing after a resume, and a 100 ms minimum.
 */
package com.melvorio.overseas.ui.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.melvorio.overseas.R

/** Builds and positions the close button shown over interstitial ads. */
internal object CloseButtonHelper {
    const val DEFAULT_DELAY_MS = 2_000L
    const val REPLACE_DELAY_MS = 500L
    const val MIN_DELAY_MS = 100L

    private const val BUTTON_HEIGHT_DP = 34
    private const val BUTTON_MARGIN_DP = 16
    private const val TOP_OFFSET_DP = 12
    private const val BUTTON_ELEVATION = 1_000f

    /**
     * Truncates toward zero: 34 dp at density 2.75 is 93.5, which gives 93 px.
     */
    private fun Context.dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun createCloseButton(context: Context, onClick: () -> Unit): AppCompatButton {
        return AppCompatButton(context).apply {
            setText(R.string.close_ad)
            setTextColor(Color.WHITE)
            textSize = 12f
            setAllCaps(false)
            includeFontPadding = false
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            minWidth = 0
            minHeight = 0
            setBackgroundResource(R.drawable.bg_ad_close_button)
            contentDescription = context.getString(R.string.close_ad)
            // A high elevation draws the button above its siblings in the ad Activity's content
            // frame.
            elevation = BUTTON_ELEVATION
            // Horizontal padding reuses the 16 dp margin; vertical padding is zero because the
            // height is fixed at 34 dp.
            setPadding(context.dpToPx(BUTTON_MARGIN_DP), 0, context.dpToPx(BUTTON_MARGIN_DP), 0)
            setOnClickListener { onClick() }
        }
    }

    fun buttonHeightPx(context: Context): Int = context.dpToPx(BUTTON_HEIGHT_DP)

    fun buttonMarginPx(context: Context): Int = context.dpToPx(BUTTON_MARGIN_DP)

    /**
     * Without insets, for example on a detached view, the status bar counts as 0. At density 3
     * with a 63 px status bar, this returns 63 + 36 = 99.
     */
    fun topOffsetPx(context: Context, rootView: View): Int {
        val statusBarTop = ViewCompat.getRootWindowInsets(rootView)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        return statusBarTop + context.dpToPx(TOP_OFFSET_DP)
    }
}
