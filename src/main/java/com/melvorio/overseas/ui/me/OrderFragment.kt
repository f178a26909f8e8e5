/*
 * Shows a paged list of the user's orders with pull-to-refresh and load-more. onViewCreated links
 * the refresh layout to onRefresh and loadMore, which set the shared page counter and call
 * MeViewModel.fetchOrderList. Results come back through the loading and orderListResult LiveData,
 * observed for the view's lifecycle. renderOrders hands each page to MyOderAdapter and tells it
 * whether this is the first page. updateRefreshState ends the refresh or load-more action that is
 * running.
 */
package com.melvorio.overseas.ui.me

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.MyOderAdapter
import com.melvorio.overseas.databinding.FragmentOrderBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.OrderListResponse
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout

class OrderFragment : BaseFragment<FragmentOrderBinding>() {

    companion object {
        /**
         * Number of orders asked for per fetch. With one-based pages, page 3 asks for the third
         * batch of 30.
         */
        const val PAGE_SIZE = 30

    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOrderBinding
        get() = FragmentOrderBinding::inflate

    /**
     * The factory builds MeViewModel around a Gone instance, and viewModels keeps that instance
     * for the fragment.
     */
    private val viewModel: MeViewModel by viewModels(factoryProducer = { createViewModelFactory() })

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return MyViewModelFactory(creator = {
            createViewModel()
        })
    }

    private fun createViewModel(): MeViewModel {
        return MeViewModel(Gone())
    }

    /**
     * One-based page index shared by onRefresh, loadMore and renderOrders. renderOrders reads it
     * when results arrive to tell the first page from later ones.
     */
    private var page: Int = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            titleBar.run {
                initTitleBar(this)
                titleText.text = getString(R.string.my_orders)
            }
            refreshLayout.run {
                setRefreshHeader(RotateOnlyHeader(context))
                setRefreshFooter(BallPulseFooter(context))
                setEnableRefresh(false)
                setEnableAutoLoadMore(true)
                setOnRefreshListener(::onRefresh)
                setOnLoadMoreListener(::loadMore)
            }
            fragmentRecycleView.run {
                setLayoutManager(LinearLayoutManager(context))
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Adds 12 dp above every item, including the first, and converts it to
                        // pixels on each call.
                        outRect.set(
                            0,
                            requireContext().dpToPx(12),
                            0,
                            0,
                        )
                    }
                })
                // Item clicks go to a handler that does nothing.
                adapter = MyOderAdapter(::ignoreItemClick)
            }
            // autoRefresh does nothing while refresh is disabled, so the first page loads directly.
            onRefresh(refreshLayout)
            // Observers are attached after the adapter is set, because renderOrders casts the
            // adapter to MyOderAdapter.
            observeViewModel()

        }
    }


    private fun onRefresh(it: RefreshLayout) {
        binding.refreshLayout.setEnableLoadMore(true)
        // Resetting to 1 makes renderOrders pass true to updateOrders for the response.
        page = 1
        loadOrders()
    }

    private fun loadMore(it: RefreshLayout) {
        // The counter is set past the last loaded page before the request, so the first loadMore
        // after a refresh fetches page 2.
        page = loadedPage + 1
        loadOrders()
    }

    private fun loadOrders() {
        viewModel.fetchOrderList(PAGE_SIZE, page)
    }


    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, ::updateRefreshState)
        viewModel.getOrderListResult().observe(viewLifecycleOwner, EventObserver {
            renderOrders(it)
        })
    }

    private fun ignoreItemClick(position: Int, i: Any?) {

    }

    private fun renderOrders(rsp: OrderListResponse) {
        loadedPage = page
        // A null or empty response turns load-more off again, the opposite of the call in
        // onRefresh.
        if (rsp.data.isNullOrEmpty()) {
            binding.refreshLayout.setEnableLoadMore(false)
        }
        if (rsp.data != null) {
            // The no-data view is shown only for an empty first page, so an empty page 2 leaves
            // the orders from page 1 visible.
            binding.noDataLayout.nodataLayout.visibility = if (rsp.data.isEmpty() && page == 1) View.VISIBLE else View.GONE
            (binding.fragmentRecycleView.adapter as MyOderAdapter).updateOrders(
                rsp.data.toMutableList(),
                page == 1
            )
        } else {
            binding.noDataLayout.nodataLayout.visibility = View.VISIBLE
        }
    }


    /**
     * The parameter is the view model's loading value, while this.isLoading below is the refresh
     * layout's own state.
     */
    private fun updateRefreshState(isLoading: Boolean) {
        if (isLoading) return
        binding.refreshLayout.run {
            // Finish whichever action is in progress: loading more or refreshing
            if (this.isLoading) {
                finishLoadMore(true)
            } else {
                finishRefresh(true)
            }
        }
    }


}
