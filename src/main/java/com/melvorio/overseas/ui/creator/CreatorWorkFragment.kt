/*
 * Shows one category of a creator's works as a paged staggered grid inside a refresh layout, and
 * passes ad lifecycle calls on to the grid adapter. The arguments supply siteCate and darenInfo,
 * whose moxing and kouling values, together with the page counter and filterType, make up every
 * requestPictures call. The picture list arrives as JSON text of date groups; each group becomes a
 * title row followed by one card per picture. Tapping a wallpaper opens its detail directly, other
 * kinds load their detail first. CreatorHomeFragment calls scrollToTop and setFilterType, and
 * CreatorWorkScrollListener reports the scroll position back to it.
 */
package com.melvorio.overseas.ui.creator

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvorio.overseas.adapter.CreatorWorkAdapter
import com.melvorio.overseas.databinding.FragmentCreatorWorkCollectionBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzRecommendGroup
import com.melvorio.overseas.network.model.DarenInfo
import com.melvorio.overseas.network.model.SiteCate
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

class CreatorWorkFragment : BaseFragment<FragmentCreatorWorkCollectionBinding>() {
    companion object {
        const val PAGE_SIZE = 30
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreatorWorkCollectionBinding
        get() = FragmentCreatorWorkCollectionBinding::inflate

    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0
    var siteCate: SiteCate? = null
    private var darenInfo: DarenInfo? = null
    /**
     * Sent as sort on every request. It starts at 1 (default order) and setFilterType replaces it.
     */
    private var filterType = 1
    /**
     * Date of the last title row added, so a group continued on the next page gets no second title.
     */
    private var lastGroup: Long? = null
    private val viewModel: CreatorViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory = MyViewModelFactory {
        CreatorViewModel(Gone())
    }

    override fun shouldScheduleAd(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isAdEnabled = false

        arguments?.let {
            siteCate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("siteCate", SiteCate::class.java)
            } else {
                it.getParcelable<Parcelable>("siteCate") as? SiteCate
            }
            darenInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("darenInfo", DarenInfo::class.java)
            } else {
                it.getParcelable<Parcelable>("darenInfo") as? DarenInfo
            }
        }

        binding.apply {
            refreshLayout.setRefreshHeader(RotateOnlyHeader(refreshLayout.context))
            refreshLayout.setRefreshFooter(BallPulseFooter(refreshLayout.context))
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.setOnRefreshListener { reload() }
            refreshLayout.setOnLoadMoreListener {
                page = loadedPage + 1
                requestPictures()
            }

            // Landscape and interactive wallpapers take two columns, every other kind three.
            val spanCount = when (siteCate?.moxing) {
                "hpBizhi", "hdBizhi", "beijing" -> 2
                else -> 3
            }
            recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
            recyclerView.addOnScrollListener(CreatorWorkScrollListener(spanCount, recyclerView, this@CreatorWorkFragment))
            val adapter = CreatorWorkAdapter(
                requireContext(),
                onItemClick = { position, data ->
                    (data as? CreatorWorkData)?.itemValue?.let { item ->
                        item.id?.let { id ->
                            setPendingAdTarget(recyclerView, position, id)
                            if (Utils.isWallpaperType(item.moxing)) {
                                Utils.openDetail(item, this@CreatorWorkFragment)
                            } else {
                                viewModel.loadBzDetail(id)
                            }
                        }
                    }
                },
                adsCallBack = { viewModel.sendCallback(null, "Feeds", it) }
            )
            recyclerView.postDelayed({
                if (isAdded && !isRemoving && !isDetached) {
                    adapter.initNativeAdLoader(recyclerView)
                }
            }, 200)
            recyclerView.adapter = adapter
        }
        observeViewModel()
        // Refreshing is switched off for the gesture, so the first page is loaded directly.
        reload()
    }

    private fun reload() {
        binding.refreshLayout.setEnableLoadMore(true)
        page = 1
        requestPictures()
    }

    private fun requestPictures() {
        // Sends no request when siteCate or its moxing is null, so the grid stays empty.
        siteCate?.moxing?.let {
            viewModel.loadPictureList(null, null, darenInfo?.kouling, null, it, PAGE_SIZE, page, filterType)
        }
    }

    /**
     * Maps a picture's moxing to the card layout of CreatorWorkAdapter; hdBizhi stays a big card,
     * which the adapter shows as an interactive card.
     */

    private fun observeViewModel() = with(viewModel) {
        loading.observe(viewLifecycleOwner) {
            if (binding.refreshLayout.isLoading) {
                binding.refreshLayout.finishLoadMore(it)
            } else {
                binding.refreshLayout.finishRefresh(it)
            }
        }
        getDialogLoading().observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
        getPictureList().observe(viewLifecycleOwner, EventObserver { data ->
            loadedPage = page
            if (data.hasPage == false) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            if (page == 1) lastGroup = null
            val (rows, last) = pictureGroupRows(data.data, lastGroup)
            lastGroup = last
            (binding.recyclerView.adapter as? CreatorWorkAdapter)?.replaceItems(rows, page == 1)
        })
        getRecommend().observe(viewLifecycleOwner, EventObserver { bzDetail ->
            Utils.openDetail(bzDetail, this@CreatorWorkFragment)
        })
    }

    /**
     * The new sort is used by every later request; the list reloads from page 1.
     */
    fun setFilterType(type: Int) {
        this.filterType = type
        reload()
    }

    fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        (binding.recyclerView.adapter as CreatorWorkAdapter).destroyAllAds()
        super.onDestroyView()
    }

    override fun onPause() {
        (binding.recyclerView.adapter as CreatorWorkAdapter).pauseAllAds()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.recyclerView.adapter as CreatorWorkAdapter).resumeAllAds()
    }
}

/**
 * The picture list answers with JSON text of date groups: a group becomes a title row when its date differs from
 * the previous group's, then one card per picture. Returns the rows and the last date seen.
 */
internal fun pictureGroupRows(json: String?, previousGroup: Long?): Pair<List<CreatorWorkData>, Long?> {
    val groups: List<BzRecommendGroup> = json?.let {
        Gson().fromJson<List<BzRecommendGroup>>(it, object : TypeToken<List<BzRecommendGroup>>() {}.type)
    } ?: emptyList()
    var last = previousGroup
    val rows = mutableListOf<CreatorWorkData>()
    groups.forEach { group ->
        if (group.group == null || group.group != last) {
            rows.add(CreatorWorkData(CreatorWorkAdapter.VIEW_TYPE_TITLE, group.group, group.items, null))
            last = group.group
        }
        group.items?.forEach { rows.add(CreatorWorkData(cardType(it.moxing), null, null, it)) }
    }
    return rows to last
}

private fun cardType(moxing: String?): Int = when (moxing) {
    "touxiang", "biaoqing" -> CreatorWorkAdapter.VIEW_TYPE_SMALL
    "beijing", "hpBizhi" -> CreatorWorkAdapter.VIEW_TYPE_BEIJING
    else -> CreatorWorkAdapter.VIEW_TYPE_BIG
}
