/*
 * Shows a bottom sheet for a BzRecommend passed in the arguments, in one of two modes. In full
 * mode it fills a two-column staggered grid of recommended pictures from the view model. In hint
 * mode it is a sheet that can't be focused or touched, bounces up from below the screen twice and
 * then dismisses itself. The two companion functions add the fragment under separate tags, so a
 * full sheet and a hint can coexist but neither is added twice. onCreateDialog sizes the sheet and
 * starts the bounce once the dialog is shown, while onViewCreated builds the adapter whose
 * callbacks dismiss the sheet and route to the parent gallery fragment. Lifecycle callbacks
 * forward pause, resume and destroy to the adapter's ads, and destroying the view also cancels a
 * running bounce.
 */
package com.melvorio.overseas.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvorio.overseas.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvorio.overseas.adapter.ImageMoreAdapter
import com.melvorio.overseas.databinding.DialogImageMoreBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.imageVideoDetail.HengpingImageGalleryFragment
import com.melvorio.overseas.ui.imageVideoDetail.ImageGalleryFragment
import com.melvorio.overseas.ui.imageVideoDetail.ImageGalleryModel
import com.melvorio.overseas.utils.Utils

class ImageMoreBottomDialogFragment : BottomSheetDialogFragment() {
    companion object {
        private const val TAG = "ImageMoreBottomDialog"
        private const val HINT_TAG = "ImageMoreBottomDialogHint"
        private const val ARG_DETAIL = "detail"
        private const val ARG_HINT_ONLY = "hintOnly"
        private const val SPAN_COUNT = 2
        /**
         * Fraction of the screen height given to the sheet, so a 2000 px tall screen gives a 1660
         * px sheet.
         */
        private const val SHEET_HEIGHT_RATIO = 0.83f
        private const val ANIMATION_CYCLES = 2
        /**
         * Distance in dp that the hint sheet rises above its hidden position on each bounce.
         */
        private const val SHEET_MARGIN_DP = 30
        private const val SLIDE_UP_DURATION = 430L
        private const val SLIDE_DOWN_DURATION = 390L
        /**
         * Pause before every rise except the first, applied only when the cycle index is greater
         * than zero.
         */
        private const val START_DELAY = 340L

        fun show(fragmentManager: FragmentManager, detail: BzRecommend) {
            // An existing fragment under TAG makes this a no-op, so repeated taps never stack
            // sheets. commitAllowingStateLoss lets the add go through even after the host saved
            // its state.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            fragmentManager.beginTransaction()
                .add(
                    ImageMoreBottomDialogFragment().apply {
                        arguments = bundleOf(ARG_DETAIL to detail)
                    },
                    TAG
                )
                .commitAllowingStateLoss()
        }

        fun showHint(fragmentManager: FragmentManager, detail: BzRecommend) {
            // Uses its own tag, so an open hint does not block show() and an open full sheet does
            // not block the hint.
            if (fragmentManager.findFragmentByTag(HINT_TAG) != null) return
            fragmentManager.beginTransaction()
                .add(
                    ImageMoreBottomDialogFragment().apply {
                        arguments = bundleOf(
                            ARG_DETAIL to detail,
                            ARG_HINT_ONLY to true
                        )
                    },
                    HINT_TAG
                )
                .commitAllowingStateLoss()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the !! in onPause and onResume rely on
     * the view existing then.
     */
    private var binding: DialogImageMoreBinding? = null
    private var recommend: BzRecommend? = null
    /**
     * Holds the running bounce so cancelAnimator can stop it and the end listener can check it is
     * still the current set.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Scoped to this fragment and built by the factory with a Gone instance.
     */
    private val viewModel: ImageGalleryModel by viewModels {
        MyViewModelFactory { ImageGalleryModel(Gone()) }
    }

    private fun showCopyright() {
        // Throws if the fragment is not attached to an activity.
        val fragmentManager = activity?.supportFragmentManager!!
        BottomDialogFragment.show(fragmentManager, "copyright")
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.melvorio.overseas.R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Removing the dim keeps the screen behind the sheet fully visible.
        dialog.window?.apply {
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0f)
        }
        if (isHintOnly()) {
            // The hint sheet neither takes focus nor intercepts touches
            dialog.window?.addFlags(
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
        // Runs once the dialog is shown, when the bottom sheet container exists and can be
        // resized.
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            sheet.layoutParams.height = (resources.displayMetrics.heightPixels * SHEET_HEIGHT_RATIO).toInt()
            sheet.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, a downward swipe hides the sheet instead of stopping at
                // a peek height.
                skipCollapsed = true
                isHideable = true
            }
            // Only the hint mode bounces; the full sheet just opens expanded.
            if (isHintOnly()) {
                prepareSlideIn(sheet, dialog)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        binding = DialogImageMoreBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The bounce is cancelled first so its end listener cannot dismiss the dialog after the
        // view is gone.
        cancelAnimator()
        // The adapter's ads are destroyed while the binding still exists, before it is cleared.
        binding!!.recyclerView.adapter.let { it as? ImageMoreAdapter }?.destroyAllAds()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding!!.recyclerView.adapter.let { it as? ImageMoreAdapter }?.pauseAllAds()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.recyclerView.adapter.let { it as? ImageMoreAdapter }?.resumeAllAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        // From API 33 the typed getParcelable is used; older versions fall back to the untyped
        // call.
        recommend = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_DETAIL, BzRecommend::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(ARG_DETAIL)
        }
        // Without a detail the method stops here, leaving the grid with no adapter.
        val detail = recommend ?: return
        val adapter = ImageMoreAdapter(
            requireContext(),
            detail,
            { showCopyright() },
            {
                dismissAllowingStateLoss()
                // Only the two gallery parents can open the creator; under any other parent the
                // sheet just closes.
                when (val parent = parentFragment) {
                    is ImageGalleryFragment -> {
                        parent.openCreator()
                    }

                    is HengpingImageGalleryFragment -> {
                        parent.showCreatorHome()
                    }
                }
            },
            { picture ->
                dismissAllowingStateLoss()
                when (val parent = parentFragment) {
                    is ImageGalleryFragment -> Utils.openDetail(picture, parent)
                    is HengpingImageGalleryFragment -> Utils.openDetail(picture, parent)
                }
            },
            { params ->
                viewModel.sendCallback(null, "Feeds", params)
            }
        )
        val layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, RecyclerView.VERTICAL).apply {
            // Lets the grid move items between columns to close gaps left by items of differing
            // heights.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }
        binding!!.recyclerView.apply {
            setLayoutManager(layoutManager)
            this.adapter = adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    // Only items of view type 3 get spacing
                    if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != 3) {
                        return
                    }
                    val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                    val span = params?.spanIndex ?: 0
                    val context = this@apply.context
                    // Span 0 is the left column, so it gets a 12 dp right offset and the right
                    // item gets 0, giving one 12 dp gutter; both get 8 dp below.
                    val horizontalSpacing = if (span == 0) dpToPx(context, 12) else 0
                    outRect.set(0, 0, horizontalSpacing, dpToPx(context, 8))
                }
            })
            if (!isHintOnly()) {
                // Posted so the adapter attaches after the list is laid out; the hint sheet never
                // attaches.
                post { adapter.initNativeAdLoader(this) }
            }
        }
        // Starts with an empty list so the adapter shows its initial state before any page
        // arrives.
        adapter.updatePictures(emptyList())
        if (!isHintOnly()) {
            // Tied to the view lifecycle so updates stop when the view is destroyed; a page with
            // null data becomes an empty list.
            viewModel.getRecommendPictureResult().observe(viewLifecycleOwner) { page ->
                adapter.updatePictures(page.data.orEmpty())
            }
            viewModel.loadRecommendPictureList(
                detail.kouling,
                detail.cId,
                detail.childrenId,
                detail.moxing,
            )
        }
    }

    /**
     * Missing arguments or a missing flag both count as full mode.
     */
    private fun isHintOnly(): Boolean = arguments?.getBoolean(ARG_HINT_ONLY, false) == true

    // Bounces the sheet up and down from below the screen, then dismisses it
    private fun prepareSlideIn(sheet: FrameLayout, dialog: BottomSheetDialog) {
        dialog.window?.setDimAmount(0f)
        // Kept transparent until its height is known and it has been moved below the screen, so no
        // frame shows it at rest.
        sheet.alpha = 0f
        // Posted so the sheet has been measured; it is skipped when the fragment is detached or
        // the height is still zero.
        sheet.post {
            if (!isAdded) return@post
            val hiddenTranslation = sheet.height.toFloat()
            if (hiddenTranslation == 0f) return@post
            val floatingOffsetPx = dpToPx(requireContext(), SHEET_MARGIN_DP).toFloat()
            // With a 1660 px sheet and 30 dp at density 3 (90 px), the sheet moves between 1660
            // and 1570, so its top 90 px rise into view.
            val floatingTranslation = hiddenTranslation - floatingOffsetPx
            sheet.translationY = hiddenTranslation
            sheet.alpha = 1f
            val animate = mutableListOf<Animator>()
            // Two cycles give four animators played one after another: up 430 ms, down 390 ms, a
            // 340 ms pause, up 430 ms and down 390 ms, about 1980 ms in all.
            for (cycle in 0 until ANIMATION_CYCLES) {
                animate += ObjectAnimator.ofFloat(
                    sheet,
                    View.TRANSLATION_Y,
                    hiddenTranslation,
                    floatingTranslation
                ).apply {
                    duration = SLIDE_UP_DURATION
                    if (cycle > 0) startDelay = START_DELAY
                }
                animate += ObjectAnimator.ofFloat(
                    sheet,
                    View.TRANSLATION_Y,
                    floatingTranslation,
                    hiddenTranslation
                ).apply {
                    duration = SLIDE_DOWN_DURATION
                }
            }
            animatorSet = AnimatorSet().apply {
                playSequentially(animate)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The identity check keeps a set that has already been replaced or cleared
                        // from dismissing the sheet.
                        if (animatorSet === animation) {
                            animatorSet = null
                            dismissAllowingStateLoss()
                        }
                    }
                })
                start()
            }
        }
    }

    private fun cancelAnimator() {
        animatorSet?.let {
            // Clearing the field and removing the listeners before cancel keeps cancel's end
            // callback from dismissing the dialog.
            animatorSet = null
            it.removeAllListeners()
            it.cancel()
        }
    }
}
