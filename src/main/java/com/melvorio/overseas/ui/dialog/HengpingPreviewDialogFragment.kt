/*
 * A full-screen dialog previews one wallpaper URL in two device mockups and switches between them
 * with two tabs. show() adds a new instance under the class-name tag each time and returns it.
 * onViewCreated loads the image into both mockups at once with different corner radii, then
 * selects IPAD. selectDevice sets which tab is selected, which views are visible and the aspect
 * ratio of the shared devicePreview container. onStart makes the window fill the screen and draw
 * behind the status bar.
 */
package com.melvorio.overseas.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogHengpingPreviewBinding

/**
 * Preview dialog for landscape (横屏) wallpapers.
 * Shows device switcher: iPad or Computer. Default is iPad.
 */
class HengpingPreviewDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_IMAGE_URL = "imageUrl"

        /**
         * In "H,w:h" form the height is derived from the width, so a 400 px wide container gets
         * 400 × 244 / 402 ≈ 243 px for COMPUTER.
         */
        private const val COMPUTER_RATIO = "H,402:244"

        /**
         * With the same 400 px width, IPAD gets 400 × 277 / 389 ≈ 285 px.
         */
        private const val IPAD_RATIO = "H,389:277"

        fun show(imageUrl: String, fragmentManager: FragmentManager): HengpingPreviewDialogFragment {
            val dialog = HengpingPreviewDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_IMAGE_URL, imageUrl) }
            }
            fragmentManager.beginTransaction()
                .add(dialog, HengpingPreviewDialogFragment::class.java.simpleName)
                .commitAllowingStateLoss()
            return dialog
        }
    }

    private enum class Device {
        IPAD, COMPUTER
    }

    private var binding: DialogHengpingPreviewBinding? = null
    private val getBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogPrewTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogHengpingPreviewBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.BLACK
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // LAYOUT_FULLSCREEN lets content draw under the transparent status bar, and
            // LAYOUT_STABLE keeps the reported insets constant.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageUrl = arguments?.getString(ARG_IMAGE_URL)
        // Both images load up front, so switching tabs only changes visibility and never reloads.
        loadWallpaper(getBinding.ipadWallpaper, imageUrl, R.dimen.dp18)
        loadWallpaper(getBinding.computerWallpaper, imageUrl, R.dimen.dp8)

        getBinding.exitPreview.setOnClickListener { dismiss() }
        getBinding.ipadTab.setOnClickListener { selectDevice(Device.IPAD) }
        getBinding.computerTab.setOnClickListener { selectDevice(Device.COMPUTER) }

        // IPAD is the starting selection, and it sets the initial visibility and ratio.
        selectDevice(Device.IPAD)
    }

    private fun loadWallpaper(
        view: ImageView,
        imageUrl: String?,
        @DimenRes radiusRes: Int
    ) {
        // Glide.with(this) ties the request to this fragment's lifecycle. CenterCrop runs before
        // RoundedCorners, so the corners are cut on the cropped bitmap.
        Glide.with(this)
            .load(imageUrl)
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(resources.getDimensionPixelSize(radiusRes))
                )
            )
            .into(view)
    }

    /**
     * Every visibility and the ratio are recomputed from the argument alone, so repeated or
     * duplicate taps leave the same state.
     */
    private fun selectDevice(device: Device) {
        getBinding.ipadTab.isSelected = device == Device.IPAD
        getBinding.computerTab.isSelected = device == Device.COMPUTER

        getBinding.ipadWallpaper.visibility =
            if (device == Device.IPAD) View.VISIBLE else View.GONE
        getBinding.ipadTemplate.visibility =
            if (device == Device.IPAD) View.VISIBLE else View.GONE
        getBinding.computerPreview.visibility =
            if (device == Device.COMPUTER) View.VISIBLE else View.GONE

        val lp = getBinding.devicePreview.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        // The container's ratio changes with the device, so its height follows the selected
        // mockup's proportions.
        lp.dimensionRatio = if (device == Device.IPAD) IPAD_RATIO else COMPUTER_RATIO
        getBinding.devicePreview.layoutParams = lp
    }
}
