/*
 * Shows one ranking from api/home/rank in a three-column grid with native ad rows: the day ranking
 * here, while MonthFragment and HotFragment change only rankType and the title. Pages of pageSize
 * items are loaded through DayViewModel.loadRank into DayAdapter; pull-down reloads page 1 and
 * load-more asks for the next page until the server reports no more. A wallpaper opens straight
 * from its own data, any other item through DayViewModel.loadDetail. With the "isFromSearch"
 * argument the fragment is a page of SearchFragment's pager and hides its own title bar.
 */
package com.melvorio.overseas.ui.day

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentHotBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.GuessYouLike
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RecyclerViewItemDecoration
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

open class DayFragment : BaseFragment<FragmentHotBinding>() {
    companion object {
        const val pageSize = 30
    }

    /**
     * The rank type sent to api/home/rank and the title shown in the title bar.
     */
    protected open val rankType: String = "day"
    protected open val titleRes: Int = R.string.day_list

    /**
     * One-based page; a refresh resets it to 1 and each load-more increments it before requesting.
     */
    private var currentPage = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0
    private val viewModel: DayViewModel by viewModels {
        MyViewModelFactory { DayViewModel(Gone()) }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHotBinding = FragmentHotBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isFromSearch = arguments?.getBoolean("isFromSearch", false) == true
        binding.titleBar.root.isVisible = !isFromSearch
        binding.statueView.isVisible = !isFromSearch
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.setText(titleRes)
        currentPage = 1
        initRecyclerView()
        observeViewModel()
        requestPage()
    }

    private fun initRecyclerView() {
        val dayAdapter = DayAdapter(requireContext(), { position, item ->
            val guess = item as? GuessYouLike
            guess?.id?.let { id ->
                setPendingAdTarget(binding.hotRecyclerView, position, id)
                if (Utils.isWallpaperType(guess.moxing)) {
                    Utils.openDetail(guess.toDetailPreview(), this)
                } else {
                    viewModel.loadDetail(id)
                }
            }
        }, { trackData ->
            viewModel.sendCallback(null, "Feeds", trackData)
        })
        binding.hotRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Ad rows fill the row, every other row takes one column.
                    override fun getSpanSize(position: Int): Int =
                        if (dayAdapter.getItemViewType(position) == 9999) 3 else 1
                }
            }
            addItemDecoration(RecyclerViewItemDecoration(0, context.dpToPx(12), context.dpToPx(12)))
            adapter = dayAdapter
        }
        dayAdapter.initNativeAdLoader(binding.hotRecyclerView)
        binding.refreshLayout.apply {
            setRefreshHeader(RotateOnlyHeader(context))
            setRefreshFooter(BallPulseFooter(context))
            setEnableAutoLoadMore(true)
            setOnRefreshListener { setEnableLoadMore(true); currentPage = 1; requestPage() }
            setOnLoadMoreListener { currentPage = loadedPage + 1; requestPage() }
        }
    }

    private fun observeViewModel() {
        // Cleared on success and on error alike; it only ends the running gesture.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.refreshLayout.let {
                if (it.isLoading) it.finishLoadMore() else it.finishRefresh()
            }
        }
        viewModel.rankLiveData.observe(viewLifecycleOwner) { response ->
            loadedPage = currentPage
            if (response.hasPage == false) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            (binding.hotRecyclerView.adapter as DayAdapter).updateRanks(response.data.orEmpty(), currentPage == 1)
        }
        viewModel.detailLiveData.observe(viewLifecycleOwner, EventObserver { detail ->
            Utils.openDetail(detail, this)
        })
    }

    private fun requestPage() {
        viewModel.loadRank(currentPage, pageSize, rankType)
    }
}
