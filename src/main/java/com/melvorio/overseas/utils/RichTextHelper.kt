/*
 * Renders an HTML string into a TextView and fetches each image source over the network in the
 * background. showHtml parses with Html.fromHtml and a CustomImageGetter. For each image the
 * getter returns an empty HolderDrawable at once, then an IO coroutine downloads and decodes the
 * bitmap, scales it to the view's content width and posts to the main thread. There it fills the
 * holder and reassigns the text so the layout picks up the new bounds; a failed load puts a
 * transparent drawable in the holder.
 */
package com.melvorio.overseas.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.widget.TextView
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RichTextHelper {
    companion object {

        /**
         * Images are not ready when this returns; each one appears later when its download
         * finishes.
         */
        fun showHtml(context: Context, textView: TextView, htmlContent: String) {
            val customImageGetter = CustomImageGetter(context, textView)
            // Flag 0 is the legacy parsing mode.
            val spanned = Html.fromHtml(htmlContent, 0, customImageGetter, null)
            textView.text = spanned

        }

    }

    internal class CustomImageGetter(private val context: Context, private val textView: TextView) :
        Html.ImageGetter {
        override fun getDrawable(source: String): Drawable {
            val holderDrawable = HolderDrawable()
            // Runs off the main thread because URL.openStream blocks on the network.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val `is` = URL(source).openStream()
                    // decodeStream returns null for undecodable data; the bitmap.width access
                    // below then throws and lands in the catch.
                    val bitmap = BitmapFactory.decodeStream(`is`)
                    `is`.close()
                    val density = context.resources.displayMetrics.density
                    val viewWidth = textView.width - textView.paddingLeft - textView.paddingRight

                    val scale: Float
                    // Only shrinks: a 1200x800 bitmap in a 600-pixel content width gives scale 0.5
                    // and bounds 600x300 after rounding 400; narrower images keep their size.
                    scale = if (bitmap.width > viewWidth) {
                        (viewWidth.toFloat()) / bitmap.width.toFloat()
                    } else {
                        1f
                    }
                    Log.d("testtest", "testtest metrics.density = ${context.resources.displayMetrics.density}")
                    val drawable = BitmapDrawable(context.resources, bitmap)
                    drawable.setBounds(
                        0, 0, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt() //设置显示大小
                    )

                    val mainHandler = Handler(Looper.getMainLooper())
                    // Reassigning the same text makes the TextView lay out again, so the image's
                    // line grows to the bounds set in setDrawable.
                    mainHandler.post {
                        holderDrawable.setDrawable(drawable)
                        textView.text = textView.text
                    }
                } catch (throwable: Exception) {
                    holderDrawable.setDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
            return holderDrawable
        }

        /**
         * Has empty bounds and draws nothing until a real drawable is set.
         */
        internal class HolderDrawable : Drawable() {
            private var drawable: Drawable? = null
            fun setDrawable(drawable: Drawable) {
                this.drawable = drawable
                // Copying the bounds gives the image span its size; invalidateSelf asks the host
                // view to redraw.
                setBounds(drawable.getBounds());
                invalidateSelf()
            }

            override fun draw(canvas: Canvas) {
                drawable?.draw(canvas)
            }

            /**
             * Alpha and color filter are ignored rather than passed to the wrapped drawable.
             */
            override fun setAlpha(alpha: Int) {}

            override fun setColorFilter(colorFilter: ColorFilter?) {}

            @Deprecated("Deprecated in Java")
            override fun getOpacity(): Int {
                // Reports TRANSLUCENT until the image is set.
                return drawable?.opacity ?: PixelFormat.TRANSLUCENT
            }
        }
    }
}
