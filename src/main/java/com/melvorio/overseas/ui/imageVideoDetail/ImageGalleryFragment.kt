/*
 * Shows one BzRecommend passed in the "bzDetail" argument, either as a Glide-loaded still image or
 * through a child VideoFragment, along with its avatar, water text and favorite state.
 * onViewCreated reads the argument, wires the buttons and swipe gestures, and draws the item at
 * once. It then observes the view model and asks it for fresh detail by id. Every later detail
 * load or favorite change replaces bzRecommend and reruns updateContent, so that method must stay
 * safe to call many times.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentImageGalleryBinding
import com.melvorio.overseas.extension.playEnterAnimation
import com.melvorio.overseas.extension.showFragment
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.dialog.ImageMoreBottomDialogFragment
import com.melvorio.overseas.ui.dialog.ImagePreviewDialogFragment
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver

class ImageGalleryFragment : Hilt_ImageGalleryFragment<FragmentImageGalleryBinding>() {

    private var bzRecommend: BzRecommend? = null

    private fun updateContent() {
        // With no item yet, the views are left as the layout inflated them.
        val item = bzRecommend ?: return
        // TextUtils.equals accepts null, so a null moxing, or any value other than these two,
        // takes the still-image path.
        val showVideo = TextUtils.equals(item.moxing, "dongtai") || TextUtils.equals(item.moxing, "dongtaiBizhi")
        binding.imageview.visibility = if (showVideo) View.GONE else View.VISIBLE
        binding.videoContainer.visibility = if (showVideo) View.VISIBLE else View.GONE
        binding.previewButton.visibility = if (showVideo) View.GONE else View.VISIBLE
        if (showVideo) {
            binding.waterTextGallery.visibility = View.GONE
        } else {
            // The water text view is hidden for video and handed to applyWaterText only for still
            // images.
            applyWaterText(binding.waterTextGallery)
        }

        // Animated wallpapers are played by a child VideoFragment, added only once
        if (showVideo) {
            // updateContent runs again after each favorite change and detail load, so the tag
            // check keeps the player from being recreated. A child restored after a configuration
            // change is also found by this tag.
            if (childFragmentManager.findFragmentByTag(VIDEO_FRAGMENT_TAG) == null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.video_container, VideoFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("recommend", item)
                        }
                    }, VIDEO_FRAGMENT_TAG)
                    .commit()
            }
        } else {
            // The same listener is attached to the full request and to the thumbnail request, so
            // both report to the handler built for this image view.
            val listener = galleryImageListener(binding.imageview)
            val builder = Glide.with(this).load(item.images).listener(listener)
            // A thumbnail is requested only when thumb is non-null and non-empty; otherwise only
            // the full image loads.
            item.thumb?.takeIf { it.isNotEmpty() }?.let {
                builder.thumbnail(Glide.with(this).load(item.thumb).listener(listener))
            }
            builder.into(binding.imageview)
        }

        Glide.with(this).load(item.avatar)
            .transform(CircleCrop(), MultiTransformation(CenterCrop(), RoundedCorners(Int.MAX_VALUE)))
            .into(binding.avatarImage)

        // Only an exact 1 counts as favorited; null or any other value leaves the button
        // unselected.
        val favorite = item.isFavorite == 1
        binding.collectButton.isSelected = favorite
    }

    override fun shouldShowAdOverlay(): Boolean = false

    fun openCreator() {
        openCreatorHome()
    }

    private fun observeViewModel() {
        imageGalleryModel.getAddFavoriteResult().observe(viewLifecycleOwner, EventObserver { onFavoriteAdded(it) })
        imageGalleryModel.getDeleteFavoriteResult().observe(viewLifecycleOwner, EventObserver { onFavoriteRemoved(it) })
        imageGalleryModel.getSelectedDetail().observe(viewLifecycleOwner, EventObserver { onRecommendLoaded(it) })
    }

    /**
     * The Pair's second value is the item the request was made with; its flag is set here rather
     * than fetched again.
     */
    private fun onFavoriteAdded(rsp: Pair<*, BzRecommend>) {
        rsp.second.isFavorite = 1
        this.bzRecommend = rsp.second
        updateContent()
    }

    private fun onFavoriteRemoved(rsp: Pair<*, BzRecommend>) {
        rsp.second.isFavorite = 0
        this.bzRecommend = rsp.second
        updateContent()
    }

    private fun onRecommendLoaded(it: BzRecommend) {
        this.bzRecommend = it
        updateContent()
    }

    private fun onBackClicked(it: View) {navigateBack()}

    private fun onShareClicked(it: View) {
        showTopPopup(it, bzRecommend)
    }

    private fun onMoreMenuShown(savedInstanceState: Bundle?) {
        // The hint is shown only on first creation, so it does not reappear after state restore.
        if (savedInstanceState == null) {
            bzRecommend?.let { ImageMoreBottomDialogFragment.showHint(childFragmentManager, it) }
        }
    }

    private fun onPreviewClicked(it: View) {
        bzRecommend?.let { ImagePreviewDialogFragment.newInstance(it, requireActivity().supportFragmentManager) }
    }

    private fun onDownloadClicked(it: View) {
        requestDownloadPermission(bzRecommend)
    }

    private fun onFavoriteClicked(it: View) {
        // With no access token, the login screen opens and no favorite request is sent.
        if (EndpointConfig.accessToken.isNullOrEmpty()) {
            Utils.openLogin(this)
            return
        }
        // A null item or null id ends the click here.
        val markCollect = bzRecommend?.id?.toInt() ?: return
        // An isFavorite of 1 sends a delete and anything else sends an add; the result comes back
        // through the observers registered in observeViewModel.
        if (bzRecommend?.isFavorite != null && bzRecommend?.isFavorite == 1) {
            imageGalleryModel.deleteFavorite(markCollect, bzRecommend!!)
        } else {
            imageGalleryModel.addFavorite(markCollect, bzRecommend!!)
        }
    }

    private fun onAvatarClicked(it: View) {
        openCreatorHome()
    }

    private fun onMoreClicked() {
        bzRecommend?.let {
            ImageMoreBottomDialogFragment.show(childFragmentManager, it)
        }
    }

    private fun openCreatorHome() {
        val item = bzRecommend ?: return
        // cId and childrenId go into the arguments only when present; kouling is always put, even
        // if null.
        showFragment(
            fragment = CreatorHomeFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isNeedDarenInfo", true)
                    putString("kouling", item.kouling)
                    item.cId?.let { putInt("cId", it.toInt()) }
                    item.childrenId?.let { putInt("childrenId", it.toInt()) }
                }
            },
            requireActivity(),
            this,
            "CreatorHomeFragment",
            "CreatorHomeFragment"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and later use the typed getParcelable; older releases need the deprecated untyped
        // form.
        bzRecommend = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("bzDetail", BzRecommend::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("bzDetail")
        }
        binding.closeButton.setOnClickListener { onBackClicked(it) }
        binding.moreButton.setOnClickListener { onShareClicked(it) }
        binding.previewButton.setOnClickListener { onPreviewClicked(it) }
        binding.downloadButton.setOnClickListener { onDownloadClicked(it) }
        binding.collectButton.setOnClickListener { onFavoriteClicked(it) }
        binding.avatarImage.setOnClickListener { onAvatarClicked(it) }
        setSwipeUpListener(binding.root) { onMoreClicked() }
        // onMoreMenuShown runs through the shared-element callback, with the savedInstanceState
        // captured here.
        bindSharedElementTarget(binding.imageview) { onMoreMenuShown(savedInstanceState) }
        updateContent()
        // The enter animation plays only on a fresh creation without a shared-element transition.
        // The image animation plays only when the image view is visible, which rules out the video
        // case.
        if (savedInstanceState == null && !hasSharedElementName()) {
            binding.root.playEnterAnimation(36)
            if (binding.imageview.isVisible) binding.imageview.playEnterAnimation()
        }
        observeViewModel()
        // The argument item is already drawn; the detail loaded by id replaces it through
        // onRecommendLoaded.
        bzRecommend?.id?.let { imageGalleryModel.loadBzDetail(it.toInt()) }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentImageGalleryBinding
        get() = FragmentImageGalleryBinding::inflate

    override val adTopAnchor: View get() = binding.root

    override val adBottomAnchor: View get() = binding.contentView

    companion object {
        private const val VIDEO_FRAGMENT_TAG = "ImageGalleryVideo"
        const val PAGE_SIZE = 30
    }

}
