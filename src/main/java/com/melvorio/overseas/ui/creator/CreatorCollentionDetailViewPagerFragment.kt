/*
 * Shows a creator collection's pictures in a paged, pull-to-refresh grid and, for paid
 * collections, offers a download of the whole collection. onViewCreated reads the CollectionOption
 * argument, builds the grid, adapter and refresh callbacks, subscribes to CreatorViewModel, then
 * starts the first refresh and loads the collection info. That info decides whether the download
 * button appears and what tapping it does. onRecommendsLoaded turns a list of recommends into
 * download URLs and saves them with FileDownloader, which reports progress, completion and errors
 * back to this view. The shared page counter ties each load request to whether its results replace
 * or extend the adapter's data.
 */
package com.melvorio.overseas.ui.creator

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.CreatorCollentionDetailAdapter
import com.melvorio.overseas.databinding.FragmentFavoriteViewpagerBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.download.FileDownloader
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.CollectionOption
import com.melvorio.overseas.ui.dialog.LotterySuccessDialog
import com.melvorio.overseas.ui.imageVideoDetail.BaseDetailFragment
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter
import java.util.Locale

class CreatorCollentionDetailViewPagerFragment : BaseDetailFragment<FragmentFavoriteViewpagerBinding>() {

    companion object {
        /**
         * Number of pictures requested per page in loadPictures.
         */
        const val PAGE_SIZE = 30
    }

    /**
     * Scoped to this fragment, so each pager page keeps its own loading state and results.
     */
    private val viewModel: CreatorViewModel by viewModels { MyViewModelFactory { CreatorViewModel(Gone()) } }
    var collectionOption: CollectionOption? = null
    /**
     * One-based page counter; refresh resets it to 1 and load-more increments it, and the
     * collectionPictures observer reads it, so page 1 replaces the list while page 2 and later
     * append.
     */
    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0

    override fun shouldScheduleAd() = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavoriteViewpagerBinding
        get() = FragmentFavoriteViewpagerBinding::inflate

    override fun onRecommendsLoaded(bzDetail: List<BzRecommend>) {
        Log.d("testtest", "testtest  saveCollectionAllPicture bzDetail = $bzDetail")
        super.onRecommendsLoaded(bzDetail)
        // Stops after the base handling when the list is empty, so no download or toast happens.
        bzDetail.firstOrNull() ?: return

        // An hdBizhi collection or any hdBizhi item forces image mode; otherwise only the first
        // item decides: dongtai or dongtaiBizhi gives video, and an images value ending in gif in
        // any case gives GIF, e.g. "A.GIF".
        val option = if (collectionOption?.moxing == "hdBizhi" || bzDetail.any { it.moxing == "hdBizhi" }) {
            "TYPE_DOWNLOAD_IMAGE"
        } else if (bzDetail.firstOrNull()?.moxing == "dongtai" || bzDetail.firstOrNull()?.moxing == "dongtaiBizhi") {
            "TYPE_DOWNLOAD_VIDEO"
        } else if (bzDetail.firstOrNull()?.images?.lowercase(Locale.getDefault())?.endsWith("gif") == true) {
            "TYPE_DOWNLOAD_GIF"
        } else {
            "TYPE_DOWNLOAD_IMAGE"
        }
        
        // hdBizhi items contribute every non-blank imageList entry, or their single images value
        // when none remain, e.g. imageList ["a", "", "b"] gives a and b. Other items give only a
        // non-blank images value, and distinct drops repeated URLs.
        val images = bzDetail.flatMap { item ->
            if (collectionOption?.moxing == "hdBizhi" || item.moxing == "hdBizhi") {
                // Fall back to the single image when the image list has no usable entries
                (item.imageList ?: emptyList()).filter { it.isNotBlank() }
                    .ifEmpty { listOfNotNull(item.images?.takeIf { it.isNotBlank() }) }
            } else {
                listOfNotNull(item.images?.takeIf { it.isNotBlank() })
            }
        }.distinct()

        // With no usable URL the failure toast is shown and no loading state is started.
        if (images.isEmpty()) {
            showToast(getString(R.string.image_save_failed))
            return
        }

        showLoading()
        // Progress is truncated to an Int, so 99.9 displays as 99.
        FileDownloader(requireContext()).downloadFiles(
            option, images.toMutableList(),
            onProgress = { progress -> onDownloadProgress(progress.toInt()) },
            onComplete = { onDownloadComplete(bzDetail, it);  },
            onError = { onDownloadError(it) }
        )
    }

    private fun onDownloadProgress(progress: Int) {
        Log.d("testtest", "test progress = $progress")
        // The bar stays visible for every value except exactly 100, which hides it.
        if (progress != 100) {
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.progress = progress
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Ends the loading state, confirms the save and then offers the lottery dialog with the first
     * item.
     */
    private fun onDownloadComplete(bzDetail: List<BzRecommend>, successCount: Int) {
        Log.d("testtest", "保存完成。。。。")
        if (!isAdded) return
        hideLoading()
        showToast(getString(R.string.image_saved_successfully))
        LotterySuccessDialog.tryShow(activity?.supportFragmentManager!!, bzDetail.firstOrNull())
    }

    /**
     * Hides the bar here too, because progress may stop before reaching 100.
     */
    private fun onDownloadError(e: Throwable) {
        binding.progressBar.visibility = View.GONE
        hideLoading()
        showToast(getString(R.string.image_save_failed))
        e.printStackTrace()
        Log.d("testtest", "报错。。。。")
    }

    /**
     * Releases the adapter's ads while the binding is still available, before the base class tears
     * down the view.
     */
    override fun onDestroyView() {
        (binding.favoritrRecyclerView.adapter as CreatorCollentionDetailAdapter).destroyAllAds()
        super.onDestroyView()
    }

    /**
     * Ads are paused before the base pause and resumed after the base resume.
     */
    override fun onPause() {
        (binding.favoritrRecyclerView.adapter as CreatorCollentionDetailAdapter).pauseAllAds()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.favoritrRecyclerView.adapter as CreatorCollentionDetailAdapter).resumeAllAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isAdEnabled = false

        // Reads the collection argument with the typed API on Android 13 and later and with the
        // deprecated call before; it stays null when absent or of another type.
        arguments?.let {
            collectionOption = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("collectionOption", CollectionOption::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("collectionOption") as? CollectionOption
            }
        }

        binding.run {
            refreshLayout.run {
                setRefreshHeader(RotateOnlyHeader(context))
                setRefreshFooter(BallPulseFooter(context))
                // Load-more runs only when the footer is pulled, never automatically at the list
                // end.
                setEnableAutoLoadMore(false)
                setEnableFooterFollowWhenNoMoreData(true)
                // A refresh re-enables load-more, which may have been turned off for the previous
                // list, and restarts at page 1.
                setOnRefreshListener {
                    setEnableLoadMore(true)
                    page = 1
                    loadPictures()
                }
                setOnLoadMoreListener {
                    page = loadedPage + 1
                    loadPictures()
                }
            }

            favoritrRecyclerView.run {
                // hpBizhi and hdBizhi collections always use two columns; others use columnNo, or
                // 3 when the option or columnNo is null.
                val spanCount = when (collectionOption?.moxing) {
                    "hpBizhi" -> 2
                    "hdBizhi" -> 2
                    else -> collectionOption?.columnNo ?: 3
                }
                layoutManager = GridLayoutManager(context, spanCount).apply {
                    spanSizeLookup = ColumnSpanSizeLookup(this@run, spanCount)
                }

                addItemDecoration(ItemSpacingDecoration(this@run))
                
                // A click needs a non-null id that converts to Int; wallpaper types open their
                // detail page directly, while others go through loadBzDetail and open from the
                // recommend observer. The second callback forwards feed parameters to sendCallback
                // under "Feeds".
                val adapter = CreatorCollentionDetailAdapter(
                    requireContext(), collectionOption?.moxing,
                    { position, bz ->
                        (bz as? BzRecommend)?.let { item ->
                            item.id?.toInt()?.let { id ->
                                setPendingAdTarget(favoritrRecyclerView, position, id)
                                if (Utils.isWallpaperType(item.moxing)) {
                                    Utils.openDetail(item, this@CreatorCollentionDetailViewPagerFragment)
                                } else {
                                    viewModel.loadBzDetail(id)
                                }
                            }
                        }
                    },
                    { params ->
                        viewModel.sendCallback(null, "Feeds", params)
                    })
                // Starts the native ad loader 200 ms later, and only if the fragment is still
                // added and not being removed or detached.
                postDelayed({
                    if (isAdded && !isRemoving && !isDetached) {
                        adapter.initNativeAdLoader(favoritrRecyclerView)
                    }
                }, 200)
                this.adapter = adapter
            }
        }

        observeViewModel()
        // autoRefresh fires the refresh listener above, so this performs the first page 1 load.
        binding.refreshLayout.autoRefresh()
        collectionOption?.id?.let {
            loadCollectionInfo(it.toInt().toString())
        }
    }

    private fun loadCollectionInfo(collectionId: String) {
        viewModel.loadCollectionInfo(collectionId)
    }

    private fun observeViewModel() {
        // Loading changes close whichever gesture is active, load-more or refresh.
        viewModel.loading.observe(
            viewLifecycleOwner,
            Observer { toggleRefreshState(it) })
        viewModel.getDialogLoading().observe(viewLifecycleOwner, Observer { if (it) showLoading() else hideLoading() })
        // The page value read here marks the batch: page 1 replaces the adapter data, later pages
        // append.
        viewModel.getCollectionPictures().observe(viewLifecycleOwner, Observer { response ->
            loadedPage = page
            response.data?.let {
                (binding.favoritrRecyclerView.adapter as? CreatorCollentionDetailAdapter)?.submitDetails(it, page == 1)
            }
        })
        viewModel.getRecommend().observe(viewLifecycleOwner, EventObserver { bzDetail ->
            Utils.openDetail(bzDetail, this@CreatorCollentionDetailViewPagerFragment)
        })
        // The download button appears only for payType 2; a paid collection, where isPay is 1,
        // loads all pictures through the gallery model, and otherwise download permission is
        // requested.
        viewModel.getCollectionInfo().observe(viewLifecycleOwner, EventObserver { rsp ->
            rsp.data?.let { data ->
                binding.downloadButton.visibility = if (data.payType == 2) View.VISIBLE else View.GONE
                if (data.payType == 2) {
                    binding.downloadButton.setOnClickListener {
                        if (data.isPay == 1) {
                            data.id?.let { id -> imageGalleryModel.loadCollectionPictureList(id.toInt()) }
                        } else {
                            requestCollectionDownloadPermission(data)
                        }
                    }
                }
            }
        })
    }

    private fun loadPictures() {
        // Requests the current page of this collection with PAGE_SIZE pictures; the other two
        // arguments are fixed.
        viewModel.loadCollectionPictures(collectionOption?.id, null, PAGE_SIZE, page, 1)
    }

    private fun toggleRefreshState(isRefreshing: Boolean) {
        binding.refreshLayout.run {
            // isLoading is true during a load-more, so that gesture is finished instead of the
            // refresh.
            if (isLoading) finishLoadMore(isRefreshing) else finishRefresh(isRefreshing)
        }
    }
}
