/*
 * A bottom sheet plays a looping tutorial video from a URL passed in the arguments, and three
 * buttons each dismiss it. show() does nothing while a fragment with the same tag is registered.
 * The show listener sizes and expands the sheet, and onViewCreated wires the player and sets its
 * source. Playback depends on two flags: prepared is set once the player is ready, and userPaused
 * is toggled by taps on the video. onResume and onPause honour those flags, and onDestroyView
 * stops the player before releasing the binding.
 */
package com.melvorio.overseas.ui.dialog

import android.app.Dialog
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogHdBzTutorialBinding

class HdBzTutorialBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Also serves as the fragment tag that show() uses to detect an existing copy.
         */
        private const val TAG = "HdBzTutorialBottomDialog"
        private const val ARG_URL = "url"

        // Sheet height as a fraction of the screen height
        private const val SHEET_HEIGHT_RATIO = 0.888f
        /**
         * Duration of the fade when the first video frame renders.
         */
        private const val FADE_DURATION_MS = 160L

        fun show(fragmentManager: FragmentManager, url: String) {
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val dialog = HdBzTutorialBottomDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_URL, url) }
            }
            fragmentManager.beginTransaction()
                .add(dialog, TAG)
                .commitAllowingStateLoss()
        }
    }

    private var binding: DialogHdBzTutorialBinding? = null
    private val getBinding get() = binding!!
    /**
     * False until onPrepared runs, and taps on the video are ignored while it is false.
     */
    private var prepared = false
    /**
     * Records only explicit taps, so onResume does not restart a video the user paused, while a
     * pause caused by onPause is undone.
     */
    private var userPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast depends on BottomSheetDialogFragment creating a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di ->
            val sheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val screenHeight = resources.displayMetrics.heightPixels

            // 弹窗完整展开，不处于拖拽/关闭过渡态
            sheet.layoutParams.height = (screenHeight * SHEET_HEIGHT_RATIO).toInt()
            sheet.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.interactive_tutorial_sheet_bg
            )

            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, hiding goes straight from expanded to hidden without
                // stopping at the peek height.
                skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogHdBzTutorialBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        getBinding.checkButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        getBinding.doneButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val videoView = getBinding.tutorialVideo

        videoView.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                getBinding.videoFrame.animate().alpha(1f).setDuration(FADE_DURATION_MS).start()
            }
            // Returning false leaves any other handling of the info event to the view.
            false
        }

        videoView.setOnPreparedListener { mp ->
            prepared = true
            mp.isLooping = true
            applyVideoAspectRatio(mp.videoWidth, mp.videoHeight)
            // The isResumed check keeps a preparation that finishes while paused from starting
            // playback, and onResume starts it later.
            if (!userPaused && isResumed) videoView.start()
        }
        videoView.setOnClickListener {
            if (!prepared) return@setOnClickListener
            if (videoView.isPlaying) {
                videoView.pause()
                userPaused = true
            } else {
                videoView.start()
                userPaused = false
            }
        }

        // Without a URL no source is set, so prepared stays false and taps on the video do
        // nothing.
        arguments?.getString(ARG_URL)?.let { url -> videoView.setVideoURI(Uri.parse(url)) }
    }

    /** 按视频真实比例调整 videoFrame */
    private fun applyVideoAspectRatio(videoWidth: Int, videoHeight: Int) {
        // Non-positive sizes would produce an invalid ratio, so the frame keeps its current
        // layout.
        if (videoWidth <= 0 || videoHeight <= 0) return
        val frame = getBinding.videoFrame
        val lp = getBinding.videoFrame.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

        // "H,w:h" derives height from width. A 1920×1080 video in a 900 px wide frame gives 900 ×
        // 1080 / 1920 ≈ 506 px.
        lp.dimensionRatio = "H,$videoWidth:$videoHeight"
        // Reassigning the params makes the frame lay out again with the new ratio.
        frame.layoutParams = lp
    }

    override fun onResume() {
        super.onResume()
        // Uses safe calls because the binding may already be null here.
        binding?.tutorialVideo?.takeIf { prepared && !userPaused }?.start()
    }

    override fun onPause() {
        // Does not set userPaused, so the next onResume resumes playback.
        binding?.tutorialVideo?.takeIf { it.isPlaying }?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The animation and the player both need the binding, so they are stopped before it is
        // cleared.
        getBinding.videoFrame.animate().cancel()
        getBinding.tutorialVideo.stopPlayback()
        binding = null
        super.onDestroyView()
    }
}
