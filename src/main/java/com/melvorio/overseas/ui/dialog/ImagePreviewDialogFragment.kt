/*
 * Shows a full-screen preview of a BzRecommend image passed in through the fragment arguments,
 * with an optional watermark and switchable lock-screen and home-screen template overlays.
 * newInstance stores the item and adds the fragment. onViewCreated loads the image and wires the
 * tabs and tap handlers. While the dialog is started, onStart hides the status bar on both the
 * host activity window and the dialog window. onStop hands the host window back in the state
 * hideSystemUi recorded the first time it ran.
 */
package com.melvorio.overseas.ui.dialog

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogImagePreviewBinding
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.utils.AppStore

class ImagePreviewDialogFragment : DialogFragment() {

    private var binding: DialogImagePreviewBinding? = null
    /**
     * Non-null accessor for the binding, which only exists between onCreateView and onDestroyView;
     * reading it outside that window throws.
     */
    private val viewBinding: DialogImagePreviewBinding get() = binding!!

    /**
     * Starts true, so the first tap on the root view hides the top controls.
     */
    private var controlsVisible = true
    /**
     * These three stay null until hideSystemUi first records the host window's original state;
     * restoreSystemUi only applies the values that were recorded.
     */
    private var savedSystemUiVisibility: Int? = null
    private var savedWindowFlags: Int? = null
    private var savedStatusBarColor: Int? = null

    private enum class PreviewMode {
        NONE, LOCK, HOME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogPrewTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogImagePreviewBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding before the view is torn down keeps the fragment from holding the
        // destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The host activity window is changed first and its original state recorded, so that
        // onStop can undo it; the block below styles only the dialog's own window.
        hideSystemUi()
        dialog?.window?.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.BLACK
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Matching the parent in both directions, together with the layout flags, lets the
            // image draw under the system bars.
            setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
            decorView.systemUiVisibility = (
                android.view.View.SYSTEM_UI_FLAG_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            WindowInsetsControllerCompat(this, decorView)
                .hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    override fun onStop() {
        // Runs before super.onStop so the host window is restored every time the dialog leaves the
        // screen.
        restoreSystemUi()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 33 the typed getParcelable overload is used; older releases fall back to the
        // deprecated untyped call.
        val bzRecommend = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(DETAIL_ARG, BzRecommend::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<BzRecommend>(DETAIL_ARG)
        }
        Glide.with(this)
            .load(bzRecommend?.images)
            .centerCrop()
            .into(viewBinding.wallpaper)
        val config = AppStore.getConfig()
        // The watermark is shown only when the item's moxing is "bizhi" and the config has
        // non-empty waterText; otherwise the view keeps its layout visibility.
        config?.takeIf {
            bzRecommend?.moxing == "bizhi" && !it.waterText.isNullOrEmpty()
        }?.also {
            viewBinding.waterTextGallery.apply {
                visibility = View.VISIBLE
                text = it.waterText
                // waterOpacity is a percentage: 40 gives alpha 0.4f, and a missing value counts as
                // 100, which is fully opaque.
                alpha = (it.waterOpacity ?: 100) / 100f
            }
        }
        setupPreviewModeTabs()
        // Every preview opens on the lock-screen template.
        setPreviewMode(PreviewMode.LOCK)
    }

    private fun setupPreviewModeTabs() {
        viewBinding.exitPreview.setOnClickListener {
            dismiss()
        }
        viewBinding.lockNone.setOnClickListener {
            setPreviewMode(PreviewMode.NONE)
        }
        viewBinding.lockTab.setOnClickListener {
            setPreviewMode(PreviewMode.LOCK)
        }
        viewBinding.homeTab.setOnClickListener {
            setPreviewMode(PreviewMode.HOME)
        }
        viewBinding.root.setOnClickListener {
            toggleControls()
        }
    }

    /**
     * Exactly one tab is marked selected, and only the selected tab gets a background. NONE hides
     * both templates, LOCK shows only lockTemplate and HOME shows only homeTemplate.
     */
    private fun setPreviewMode(mode: PreviewMode) {
        viewBinding.lockNone.isSelected = mode == PreviewMode.NONE
        viewBinding.lockTab.isSelected = mode == PreviewMode.LOCK
        viewBinding.homeTab.isSelected = mode == PreviewMode.HOME
        updateTabBackground(viewBinding.lockNone)
        updateTabBackground(viewBinding.lockTab)
        updateTabBackground(viewBinding.homeTab)
        viewBinding.lockTemplate.visibility = if (mode == PreviewMode.LOCK) View.VISIBLE else View.GONE
        viewBinding.homeTemplate.visibility = if (mode == PreviewMode.HOME) View.VISIBLE else View.GONE
    }

    /**
     * Tapping anywhere on the root view flips the top controls and the hint together; the tab and
     * exit listeners are on their own views.
     */
    private fun toggleControls() {
        controlsVisible = !controlsVisible
        val topVisibility = if (controlsVisible) View.VISIBLE else View.GONE
        viewBinding.topControls.visibility = topVisibility
        viewBinding.toggleHint.visibility = topVisibility
    }

    private fun hideSystemUi() {
        val window = activity?.window ?: return
        // 首次进入时保存宿主窗口的原始状态，关闭时用于还原
        if (savedSystemUiVisibility == null) {
            savedSystemUiVisibility = window.decorView.systemUiVisibility
            savedWindowFlags = window.attributes.flags
            savedStatusBarColor = window.statusBarColor
        }
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // The fullscreen bit is OR-ed in, so the host window's other visibility flags are
            // kept.
            decorView.systemUiVisibility = decorView.systemUiVisibility or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
            WindowInsetsControllerCompat(this, decorView)
                .hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    private fun restoreSystemUi() {
        val window = activity?.window ?: return
        savedSystemUiVisibility?.let { window.decorView.systemUiVisibility = it }
        savedStatusBarColor?.let { window.statusBarColor = it }
        // FLAG_FULLSCREEN is cleared only when flags were recorded and lacked it. If nothing was
        // recorded the comparison is null, not 0, and the flag is left alone.
        if (savedWindowFlags?.and(WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // 宿主窗口原本就是全屏时不再显示状态栏
        val hadFullscreenUi = savedSystemUiVisibility?.let { it and android.view.View.SYSTEM_UI_FLAG_FULLSCREEN != 0 } == true
        // The status bar is shown again only when the host had neither the fullscreen visibility
        // flag nor the fullscreen window flag.
        val wasFullscreen = savedWindowFlags?.let { it and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 } == true
        if (!hadFullscreenUi && !wasFullscreen) {
            WindowInsetsControllerCompat(window, window.decorView)
                .show(WindowInsetsCompat.Type.statusBars())
        }
    }

    private fun updateTabBackground(view: View) {
        // Passing 0 removes any background from unselected tabs.
        view.setBackgroundResource(if (view.isSelected) R.drawable.bg_ad_close_button else 0)
    }

    companion object {
        private const val DETAIL_ARG = "detail"

        fun newInstance(detail: BzRecommend, fragmentManager: FragmentManager): ImagePreviewDialogFragment {
            // The item travels in the arguments bundle, so it is available again when
            // onViewCreated reads DETAIL_ARG.
            val dialog = ImagePreviewDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DETAIL_ARG, detail)
                }
            }
            // The fragment is added under its simple class name as the tag, and the same instance
            // is returned to the caller.
            fragmentManager.beginTransaction()
                .add(dialog, ImagePreviewDialogFragment::class.java.simpleName)
                .commitAllowingStateLoss()
            return dialog
        }
    }
}
