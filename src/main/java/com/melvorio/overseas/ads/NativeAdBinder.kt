/*
 * Fills the self-rendered native ad layout (layout_native_self) from an ad's material: title,
 * description, source, call-to-action text and the media view. It then tells the SDK, through
 * prepareInfo, which views count as ad clicks and which view closes the ad. The six-info row
 * (developer, version, permissions, privacy, function) is for app-download ads and stays hidden,
 * since the material carries no app details.
 */
package com.melvorio.overseas.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareInfo
import com.melvorio.overseas.databinding.LayoutNativeSelfBinding

object NativeAdBinder {
    fun bindNativeAd(context: Context, adMaterial: ATNativeMaterial?, root: View, prepareInfo: ATNativePrepareInfo) {
        val binding = LayoutNativeSelfBinding.bind(root)
        binding.nativeAdTitle.text = adMaterial?.title
        binding.nativeAdDesc.text = adMaterial?.descriptionText
        binding.nativeAdFrom.text = adMaterial?.adFrom
        binding.nativeAdInstallBtn.text = adMaterial?.callToActionText
        binding.sixInfo.visibility = View.GONE
        // A reused row still holds the previous ad's media view.
        binding.nativeAdImage.removeAllViews()
        adMaterial?.getAdMediaView(context)?.let {
            binding.nativeAdImage.addView(
                it,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        prepareInfo.clickViewList = listOf(
            binding.nativeAdTitle,
            binding.nativeAdDesc,
            binding.nativeAdImage,
            binding.nativeAdInstallBtn
        )
        prepareInfo.closeView = binding.nativeAdClose
    }
}
