/*
 * Shows one image item, read from the "bzDetail" argument, with buttons to close, open the more
 * menu, preview, download, favorite and open the creator page. The item is kept in bzRecommend,
 * and updateViews draws it on screen: the main image, an optional thumbnail, the watermark, the
 * avatar and the favorite state. Favorite changes and the detail loaded by id come back through
 * the image gallery model's observers, which replace bzRecommend and call updateViews again. Each
 * click handler reads bzRecommend when it fires, so it always acts on the newest item. The
 * top-level adjustImageHeight sets the image view's height from the loaded drawable.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvorio.overseas.databinding.FragmentHengpingImageGalleryBinding
import com.melvorio.overseas.extension.animateEnter
import com.melvorio.overseas.extension.showFragment
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.dialog.HengpingPreviewDialogFragment
import com.melvorio.overseas.ui.dialog.ImageMoreBottomDialogFragment
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import kotlin.math.roundToInt

class HengpingImageGalleryFragment :
    BaseDetailFragment<FragmentHengpingImageGalleryBinding>() {

    /**
     * Holds the current item. It starts as the argument copy and is replaced by each result from
     * the model. Null turns every handler into a no-op.
     */
    private var bzRecommend: BzRecommend? = null

    override fun shouldShowAdOverlay(): Boolean = false
    override val adTopAnchor: View get() = binding.root
    override val adBottomAnchor: View get() = binding.contentView

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHengpingImageGalleryBinding
        get() = FragmentHengpingImageGalleryBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and above use the typed getParcelable overload, and older versions use the
        // deprecated untyped call. A missing argument leaves bzRecommend null.
        bzRecommend = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("bzDetail", BzRecommend::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable("bzDetail")
        }

        binding.apply {
            closeButton.setOnClickListener { navigateBack2() }
            moreButton.setOnClickListener { showTopPopup(it, bzRecommend) }
            previewButton.setOnClickListener {
                bzRecommend?.images?.let { images ->
                    HengpingPreviewDialogFragment.show(images, requireActivity().supportFragmentManager)
                }
            }
            downloadButton.setOnClickListener { requestDownloadPermission(bzRecommend) }
            // Toggles the favorite state; asks for login when no token is present.
            collectButton.setOnClickListener {
                if (EndpointConfig.accessToken.isNullOrEmpty()) {
                    Utils.openLogin(this@HengpingImageGalleryFragment)
                    return@setOnClickListener
                }
                // Nothing on screen changes here. The button and item are updated only when
                // addFavoriteResult or deleteFavoriteResult emits. An isFavorite of 1 means the
                // click deletes the favorite, and any other value adds one.
                bzRecommend?.id?.toInt()?.let { id ->
                    if (bzRecommend?.isFavorite == 1) {
                        imageGalleryModel.deleteFavorite(id, bzRecommend!!)
                    } else {
                        imageGalleryModel.addFavorite(id, bzRecommend!!)
                    }
                }
            }
            avatarImage.setOnClickListener { openCreatorHome() }
            setSwipeUpListener(root) { showMoreDialog() }

            // The hint dialog is shown only when savedInstanceState is null, so recreating the
            // view, for example after rotation, does not show it again.
            bindSharedElementTarget(imageview) {
                if (savedInstanceState == null) {
                    bzRecommend?.let {
                        ImageMoreBottomDialogFragment.showHint(childFragmentManager, it)
                    }
                }
            }
            updateViews()
        }

        // Entry animation only on first creation without a shared-element transition.
        if (savedInstanceState == null && !hasSharedElementName()) {
            binding.root.animateEnter(36)
            binding.imageview.animateEnter()
        }
        observeViewModel4()

        // The detail is requested by id after the observers are registered, and its result arrives
        // through selectedDetail.
        bzRecommend?.id?.toInt()?.let { detailId ->
            imageGalleryModel.loadBzDetail(detailId)
        }
    }

    fun showCreatorHome() {
        openCreatorHome()
    }

    /**
     * Rebinds the whole screen from bzRecommend. Both the thumbnail and the full request share one
     * listener, so the view height is recalculated when each of them loads.
     */
    private fun updateViews() {
        bzRecommend?.let { item ->
            val listener = galleryImageListener(binding.imageview) { resource ->
                adjustImageHeight(binding.imageview, this, resource)
            }
            val request = Glide.with(this)
                .load(item.images)
                .fitCenter()
                .listener(listener)
            if (!item.thumb.isNullOrEmpty()) {
                request.thumbnail(Glide.with(this).load(item.thumb).fitCenter().listener(listener))
            }
            request.into(binding.imageview)
            applyWaterText(binding.waterTextGallery)
            // The avatar is cropped to a circle.
            Glide.with(this).load(item.avatar)
                .transform(
                    CircleCrop(),
                    MultiTransformation(CenterCrop(), RoundedCorners(Int.MAX_VALUE))
                )
                .into(binding.avatarImage)
            // The collect button is shown as selected only when isFavorite is 1.
            binding.collectButton.isSelected = item.isFavorite == 1
        }
    }

    private fun observeViewModel4() {
        // rsp.second is the item. isFavorite is set on it here before it becomes current, so the
        // button matches the action that just finished.
        imageGalleryModel.getAddFavoriteResult().observe(viewLifecycleOwner, EventObserver { rsp ->
            rsp.second.isFavorite = 1
            bzRecommend = rsp.second
            updateViews()
        })
        imageGalleryModel.getDeleteFavoriteResult().observe(viewLifecycleOwner, EventObserver { rsp ->
            rsp.second.isFavorite = 0
            bzRecommend = rsp.second
            updateViews()
        })
        imageGalleryModel.getSelectedDetail().observe(viewLifecycleOwner, EventObserver {
            bzRecommend = it
            updateViews()
        })
    }

    private fun showMoreDialog() {
        bzRecommend?.let { ImageMoreBottomDialogFragment.show(childFragmentManager, it) }
    }

    /**
     * Does nothing without an item. cId and childrenId are converted to Int and added only when
     * they are present, so the target fragment gets no key for a missing id.
     */
    private fun openCreatorHome() {
        val item = bzRecommend ?: return
        CreatorHomeFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isNeedDarenInfo", true)
                putString("kouling", item.kouling)
                item.cId?.let { putInt("cId", it.toInt()) }
                item.childrenId?.let { putInt("childrenId", it.toInt()) }
            }
        }.showFragment(
            requireActivity(),
            this,
            "CreatorHomeFragment",
            "CreatorHomeFragment"
        )
    }
}

// Resizes the image view's height so the drawable keeps its aspect ratio.
private fun adjustImageHeight(
    imageView: ImageView,
    fragment: HengpingImageGalleryFragment,
    resource: Drawable
) {
    // Drawables with no intrinsic size report -1 and are skipped. Example: a view width of 1080
    // and a 1600×900 drawable give 1080 × 900 / 1600 = 607.5, which rounds to 608.
    val intrinsicWidth = resource.intrinsicWidth
    val intrinsicHeight = resource.intrinsicHeight
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return

    // Before layout, the image view's width is 0, so the fragment's root view width is used
    // instead. If neither is known, the height is left as it is.
    val targetWidth = imageView.width.takeIf { it > 0 } ?: fragment.view?.width ?: 0
    if (targetWidth <= 0) return

    val expectedHeight = (targetWidth * intrinsicHeight.toFloat() / intrinsicWidth).roundToInt()
    // The layout params are reassigned only when the height changes, which avoids asking for
    // layout when nothing is different.
    if (imageView.layoutParams.height != expectedHeight) {
        imageView.layoutParams = imageView.layoutParams.apply { height = expectedHeight }
    }
}
