/*
 * Shows one site category of the user's favorites as a paged, pull-to-refresh grid. onViewCreated
 * reads the SiteCate from the "siteCate" argument, builds the grid and FavoritePagerAdapter, then
 * starts the first refresh. Pages come from MeViewModel.fetchFavoriteList with the category's
 * moxing; the shared page field makes page 1 replace the list and later pages append. Tapping a
 * wallpaper-type item opens its detail at once, other items are fetched first through
 * fetchBzDetail.
 */
package com.melvorio.overseas.ui.me.favorite

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.melvorio.overseas.databinding.FragmentFavoriteViewpagerBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.SiteCate
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.me.MeViewModel
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

class FavoriteViewPagerFragment : BaseFragment<FragmentFavoriteViewpagerBinding>() {

    companion object {
        /**
         * Number of favorites asked for per page.
         */
        const val PAGE_SIZE = 30
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavoriteViewpagerBinding
        get() = FragmentFavoriteViewpagerBinding::inflate

    /**
     * Pager pages run inside FavoriteFragment, which schedules its own interstitial.
     */
    override fun shouldScheduleAd() = false

    private val viewModel: MeViewModel by viewModels { MyViewModelFactory { MeViewModel(Gone()) } }

    private var siteCate: SiteCate? = null

    /**
     * One-based page counter; refresh resets it to 1 and load-more increments it.
     */
    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isAdEnabled = false
        siteCate = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("siteCate", SiteCate::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("siteCate") as? SiteCate
            }
        }

        binding.run {
            // Favorites offer no whole-list download.
            downloadButton.visibility = View.GONE
            refreshLayout.run {
                setRefreshHeader(RotateOnlyHeader(context))
                setRefreshFooter(BallPulseFooter(context))
                setOnRefreshListener {
                    setEnableLoadMore(true)
                    page = 1
                    loadFavorites()
                }
                setOnLoadMoreListener {
                    page = loadedPage + 1
                    loadFavorites()
                }
            }
            favoritrRecyclerView.run {
                // Landscape and interactive wallpapers use two columns, everything else three.
                val spanCount = when (siteCate?.moxing) {
                    "hpBizhi", "hdBizhi" -> 2
                    else -> 3
                }
                layoutManager = GridLayoutManager(context, spanCount).apply {
                    // Ad rows take the whole width.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int =
                            if (adapter?.getItemViewType(position) == 9999) spanCount else 1
                    }
                }
                val favoriteAdapter = FavoritePagerAdapter(requireContext(), ::onItemClick) { params ->
                    viewModel.sendCallback(null, "Feeds", params)
                }
                favoriteAdapter.initNativeAdLoader(this)
                adapter = favoriteAdapter
            }
        }

        observeViewModel()
        // autoRefresh runs the refresh listener above, which loads page 1.
        binding.refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        (binding.favoritrRecyclerView.adapter as FavoritePagerAdapter).destroyAllAds()
        super.onDestroyView()
    }

    private fun loadFavorites() {
        // The API takes the page size first, then the page.
        viewModel.fetchFavoriteList(PAGE_SIZE, page, siteCate?.moxing ?: "")
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.refreshLayout.apply {
                if (isLoading) finishLoadMore(it) else finishRefresh(it)
            }
        }
        viewModel.getFavoriteListResult().observe(viewLifecycleOwner) { response ->
            loadedPage = page
            if (response.hasPage == false) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            response.data?.let {
                (binding.favoritrRecyclerView.adapter as FavoritePagerAdapter)
                    .addRecommendations(it, page == 1, siteCate?.moxing)
            }
        }
        viewModel.getBzRecommendResult().observe(viewLifecycleOwner, EventObserver {
            Utils.openDetail(it, this)
        })
    }

    private fun onItemClick(position: Int, bean: Any?) {
        val item = bean as? BzRecommend ?: return
        val id = item.id ?: return
        setPendingAdTarget(binding.favoritrRecyclerView, position, id)
        if (Utils.isWallpaperType(item.moxing)) {
            Utils.openDetail(item, this)
        } else {
            viewModel.fetchBzDetail(id)
        }
    }
}
