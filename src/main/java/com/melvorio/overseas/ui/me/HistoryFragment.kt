/*
 * Shows the user's browsing history as a grid grouped by day. Each RecordList group from
 * MeViewModel.fetchRecordList becomes a date title row followed by one card per Record, and ad rows
 * are mixed in before the rows reach HistoryAdapter. Refresh loads page 1 and load-more the next
 * page; the shared page field decides whether a result replaces or extends the list. The timeLine
 * text follows the day of the first visible row. Tapping a card fetches the picture through
 * fetchBzDetail and opens it with Utils.openDetail.
 */
package com.melvorio.overseas.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.HistoryAdapter
import com.melvorio.overseas.databinding.FragmentHistoryBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.RecordListResponse
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

class HistoryFragment : BaseFragment<FragmentHistoryBinding>() {

    companion object {
        /**
         * Number of records asked for per page.
         */
        const val PAGE_SIZE = 30
        const val SPAN_COUNT = 3
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHistoryBinding
        get() = FragmentHistoryBinding::inflate

    private val viewModel: MeViewModel by viewModels { MyViewModelFactory { MeViewModel(Gone()) } }

    /**
     * One-based page index shared by the refresh listeners and the result observer.
     */
    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0

    /**
     * Day of the last title row added, so a day continued on the next page gets no second title.
     */
    private var lastGroup: Long? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.text = getString(R.string.browsing_history)
        binding.refreshLayout.apply {
            setRefreshHeader(RotateOnlyHeader(context))
            setRefreshFooter(BallPulseFooter(context))
            setOnRefreshListener {
                setEnableLoadMore(true)
                page = 1
                loadHistory()
            }
            setOnLoadMoreListener {
                page = loadedPage + 1
                loadHistory()
            }
        }
        binding.fragmentRecycleview.apply {
            layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
            val historyAdapter = HistoryAdapter(requireContext(), ::onItemClick) { params ->
                viewModel.sendCallback(null, "Feeds", params)
            }
            historyAdapter.initNativeAdLoader(this)
            adapter = historyAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateTimeLine()
                }
            })
        }
        observeViewModel()
        // autoRefresh runs the refresh listener, which loads page 1.
        binding.refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        (binding.fragmentRecycleview.adapter as HistoryAdapter).destroyAllAds()
        super.onDestroyView()
    }

    private fun loadHistory() {
        // The API takes the page size first, then the page; sort 1 is the default order.
        viewModel.fetchRecordList(PAGE_SIZE, page, 1)
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.refreshLayout.apply {
                if (isLoading) finishLoadMore(it) else finishRefresh(it)
            }
        }
        viewModel.getRecordListResult().observe(viewLifecycleOwner) { renderHistory(it) }
        viewModel.getBzRecommendResult().observe(viewLifecycleOwner, EventObserver {
            Utils.openDetail(it, this)
        })
    }

    /**
     * Flattens the groups into title and card rows. For example, a day with two records gives a
     * title row and two cards; page 1 replaces the list and later pages append.
     */
    private fun renderHistory(response: RecordListResponse) {
        loadedPage = page
        if (response.hasPage == false) {
            binding.refreshLayout.setEnableLoadMore(false)
        }
        if (page == 1) lastGroup = null
        val rows = mutableListOf<HistoryData>()
        response.data?.forEach { recordList ->
            if (recordList.group != lastGroup) {
                rows.add(HistoryData(HistoryAdapter.VIEW_TYPE_TITLE, recordList.group, recordList.items, null))
                lastGroup = recordList.group
            }
            recordList.items?.forEach { record ->
                val type = when (record.moxing) {
                    "hdBizhi" -> HistoryAdapter.VIEW_TYPE_INTERACTIVE_CARD
                    "hpBizhi", "beijing" -> HistoryAdapter.VIEW_TYPE_HENGPING_CARD
                    "touxiang", "biaoqing" -> HistoryAdapter.VIEW_TYPE_TX_CARD
                    else -> HistoryAdapter.VIEW_TYPE_BZ_CARD
                }
                rows.add(HistoryData(type, recordList.group, null, record))
            }
        }
        val adapter = binding.fragmentRecycleview.adapter as HistoryAdapter
        // An empty page 1 shows the no-data view; an empty later page leaves the list as it is.
        if (page == 1) {
            binding.noDataLayout.nodataLayout.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
        if (rows.isEmpty()) return
        val interval = AppStore.getConfig()?.intervalAd ?: 12
        adapter.replaceHistoryDatas(adapter.interleaveAds(rows, interval), page == 1)
        binding.fragmentRecycleview.post { updateTimeLine() }
    }

    /**
     * Shows the day of the first visible row; ad rows carry no day and leave the text as it is.
     */
    private fun updateTimeLine() {
        val layoutManager = binding.fragmentRecycleview.layoutManager as StaggeredGridLayoutManager
        val first = layoutManager.findFirstVisibleItemPositions(null).minOrNull() ?: return
        val adapter = binding.fragmentRecycleview.adapter as HistoryAdapter
        val group = adapter.historyDatas.getOrNull(first)?.group ?: return
        binding.timeLine.text = Utils.formatMonthDay(group * 1000)
    }

    private fun onItemClick(position: Int, data: Any?) {
        val record = (data as? HistoryData)?.item ?: return
        val id = record.bId ?: return
        setPendingAdTarget(binding.fragmentRecycleview, position, id)
        viewModel.fetchBzDetail(id)
    }
}
