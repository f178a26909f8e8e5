/*
 * Shows one item's image from the "recommend" argument, with ads turned off. When the item's
 * moxing is "bizhi" and the app config has watermark text, it also shows that text over the image.
 * The watermark's opacity comes from the config's waterOpacity.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.melvorio.overseas.databinding.FragmentImageFullBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.utils.AppStore

class ImageFullFragment : Hilt_ImageFullFragment<FragmentImageFullBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentImageFullBinding
        get() = FragmentImageFullBinding::inflate

    /**
     * Ads are switched off twice: this override turns off ad scheduling, and isAdEnabled = false
     * in onViewCreated turns off ads for the fragment.
     */
    override fun shouldScheduleAd(): Boolean = false

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isAdEnabled = false

        // Without arguments, no image is loaded and the watermark is left untouched.
        arguments?.let { bundle ->
            val recommend = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("recommend", BzRecommend::class.java)
            } else {
                // The untyped lookup is safe-cast, so a value that is not a BzRecommend becomes
                // null. That null recommend then passes null images to loadImage.
                @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("recommend") as? BzRecommend
            }
            binding.imageview.loadImage(requireContext(), recommend?.images)
            // When AppStore.config is null, the watermark keeps whatever visibility the layout
            // gives it.
            AppStore.config?.let { config ->
                // The watermark is only shown on wallpaper items.
                if (TextUtils.equals(recommend?.moxing, "bizhi")
                   ) {
                    // Empty or null watermark text skips everything below, so the view is neither
                    // shown nor given text.
                    if (!config.waterText.isNullOrEmpty()) {
                        binding.waterTextGallery.visibility = View.VISIBLE
                        binding.waterTextGallery.text = config.waterText
                        Log.d(
                            "testtest",
                            "testtest onViewCreated  setView ......config.waterOpacity= ${config.waterOpacity}\uff0c config.waterText = ${config.waterText}, (it.toFloat() / 100) = ${
                                config.waterOpacity?.div(
                                    100
                                )
                            }"
                        )
                       // waterOpacity is treated as a percentage: 40 becomes an alpha of 0.4. A
                       // null value leaves the view's alpha unchanged.
                       config.waterOpacity?.let {
                            binding.waterTextGallery.alpha = it.toFloat() / 100
                        }

                    }

                }
            }
        }
    }
}
