/*
 * Searches one creator's works by keyword. CreatorHomeFragment opens it with the arguments
 * keyword, kouling (the creator) and name (shown as the title). The search bar starts with the
 * keyword and a new search reloads from page 1. Results come from api/daren/pictureList through
 * CreatorViewModel.loadPictureList as JSON text of date groups, shown like the creator's works grid
 * (a title row per date, one card per picture) with load-more paging; an empty first page shows the
 * no-data view. Tapping a wallpaper opens its detail directly, other kinds load their detail first.
 */
package com.melvorio.overseas.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvorio.overseas.adapter.CreatorWorkAdapter
import com.melvorio.overseas.databinding.FragmentSearchKeyBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.creator.CreatorViewModel
import com.melvorio.overseas.ui.creator.CreatorWorkData
import com.melvorio.overseas.ui.creator.pictureGroupRows
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

class SearchKeyFragment : BaseFragment<FragmentSearchKeyBinding>() {
    companion object {
        const val PAGE_SIZE = 30
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchKeyBinding
        get() = FragmentSearchKeyBinding::inflate

    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0
    private var keyword: String? = null
    private var kouling: String? = null
    /**
     * Date of the last title row added, so a group continued on the next page gets no second title.
     */
    private var lastGroup: Long? = null
    private val viewModel: CreatorViewModel by viewModels { MyViewModelFactory { CreatorViewModel(Gone()) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyword = arguments?.getString("keyword")
        kouling = arguments?.getString("kouling")
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.text = arguments?.getString("name")
        keyword?.let { binding.searchView.setSearchText(it) }
        binding.searchView.setOnSearchListener {
            keyword = it
            reload()
        }

        binding.refreshLayout.apply {
            setRefreshHeader(RotateOnlyHeader(context))
            setRefreshFooter(BallPulseFooter(context))
            setEnableAutoLoadMore(true)
            setOnRefreshListener { reload() }
            setOnLoadMoreListener {
                page = loadedPage + 1
                requestPictures()
            }
        }
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        val adapter = CreatorWorkAdapter(
            requireContext(),
            onItemClick = { position, data ->
                (data as? CreatorWorkData)?.itemValue?.let { item ->
                    item.id?.let { id ->
                        setPendingAdTarget(binding.recyclerView, position, id)
                        if (Utils.isWallpaperType(item.moxing)) {
                            Utils.openDetail(item, this)
                        } else {
                            viewModel.loadBzDetail(id)
                        }
                    }
                }
            },
            adsCallBack = { viewModel.sendCallback(null, "Feeds", it) }
        )
        binding.recyclerView.adapter = adapter
        adapter.initNativeAdLoader(binding.recyclerView)
        observeViewModel()
        reload()
    }

    private fun reload() {
        binding.refreshLayout.setEnableLoadMore(true)
        page = 1
        requestPictures()
    }

    /**
     * Every kind of work (moxing null) of the creator kouling whose text matches keyword, in the
     * default order.
     */
    private fun requestPictures() {
        viewModel.loadPictureList(null, null, kouling, keyword, null, PAGE_SIZE, page, 1)
    }

    /**
     * The card layout CreatorWorkAdapter uses for a picture's moxing, as in the creator's works.
     */

    private fun observeViewModel() {
        // Cleared on success and on error alike; it only ends the running gesture.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (binding.refreshLayout.isLoading) binding.refreshLayout.finishLoadMore() else binding.refreshLayout.finishRefresh()
        }
        viewModel.getDialogLoading().observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.getPictureList().observe(viewLifecycleOwner, EventObserver { data ->
            loadedPage = page
            if (data.hasPage == false) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            if (page == 1) lastGroup = null
            val (rows, last) = pictureGroupRows(data.data, lastGroup)
            lastGroup = last
            if (page == 1) binding.noDataLayout.isVisible = rows.isEmpty()
            (binding.recyclerView.adapter as CreatorWorkAdapter).replaceItems(rows, page == 1)
        })
        viewModel.getRecommend().observe(viewLifecycleOwner, EventObserver { bzDetail ->
            Utils.openDetail(bzDetail, this)
        })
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
