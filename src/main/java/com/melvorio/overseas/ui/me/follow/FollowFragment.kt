/*
 * Shows the user's followed creators as a paged list where each row can be followed, unfollowed or
 * opened. The refresh and load-more listeners set page and call loadFollowList, which asks
 * MeViewModel for pageSize rows of that page. The observers in observeViewModel then end the
 * spinner, stop paging once the server says there is no further page, and hand the rows to
 * FollowAdapter. Follow taps change isFollow on the row object only after the view model reports a
 * response with data, then redraw that row. The page field is shared by the listeners and
 * observers, so it must still hold the requested page when the result arrives.
 */
package com.melvorio.overseas.ui.me.follow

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
import com.melvorio.overseas.adapter.FollowAdapter
import com.melvorio.overseas.databinding.FragmentFollowBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.extension.startFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.FollowData
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.me.MeViewModel
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

class FollowFragment : BaseFragment<FragmentFollowBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFollowBinding
        get() = FragmentFollowBinding::inflate

    companion object {
        /**
         * Number of rows requested per page; only the server's hasPage flag turns paging off, not
         * a short page.
         */
        const val pageSize = 30
    }

    /**
     * Built through createViewModelFactory so MeViewModel gets its constructor argument; scoped to
     * this fragment.
     */
    private val viewModel: MeViewModel by viewModels { createViewModelFactory() }

    // 页码
    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.text = getString(R.string.my_follows)
        // 配置刷新
        binding.refreshLayout.apply {
            setRefreshHeader(RotateOnlyHeader(context))
            setRefreshFooter(BallPulseFooter(context))
            // The user cannot pull to refresh.
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
            setOnRefreshListener {
                // Turns paging back on, since an earlier last page may have switched it off.
                this.setEnableLoadMore(true)
                page = 1
                loadFollowList()
            }
            setOnLoadMoreListener {
                // Incremented before the request, so the result observer sees page above 1 and
                // passes false to updateFollows.
                page = loadedPage + 1
                loadFollowList()
            }
        }
        val recyclerView = binding.fragmentRecycleview
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row, the first one included, gets a 17dp gap above it.
                outRect.set(0, requireContext().dpToPx(17), 0, 0)
            }
        })
        recyclerView.adapter = FollowAdapter { position, item, type ->
            if (item is FollowData) {
                // type 1: follow button clicked, otherwise open the creator's home page
                if (type == 1) {
                    // Any isFollow other than 1, including null, counts as not followed; a null
                    // childrenId sends no request at all.
                    if (item.isFollow != 1) {
                        item.childrenId?.let { viewModel.follow(it.toInt(), item) }
                    } else {
                        item.childrenId?.let { viewModel.unfollow(it.toInt(), item) }
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isNeedDarenInfo", true)
                    bundle.putString("kouling", item.kouling)
                    // cId and childrenId are put in the bundle only when present, so
                    // CreatorHomeFragment may receive neither of them.
                    item.cId?.let { bundle.putInt("cId", it.toInt()) }
                    item.childrenId?.let { bundle.putInt("childrenId", it.toInt()) }
                    val toCreatorHomeFragment = CreatorHomeFragment()
                    toCreatorHomeFragment.arguments = bundle
                    toCreatorHomeFragment.startFragment(
                        requireActivity(), this,
                        "CreatorHomeFragment", "CreatorHomeFragment"
                    )
                }
            }
        }
        // Starts the first load as the refresh listener does; autoRefresh does nothing while
        // refresh is disabled.
        page = 1
        loadFollowList()
        observeViewModel()
    }

    private fun loadFollowList() {
        viewModel.fetchFollowList(pageSize, page)
    }


    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.refreshLayout.apply {
                // The refresh layout's isLoading tells whether the running spinner is load-more or
                // refresh, so the matching one is finished.
                if (isLoading) {
                    finishLoadMore(it)
                } else {
                    finishRefresh(it)
                }
            }
        }
        viewModel.getFollowListResult().observe(viewLifecycleOwner) {
            loadedPage = page

            // Only an explicit false disables load-more; a null hasPage leaves paging on.
            if (it.hasPage == false) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            it.data?.let {
                binding.noDataLayout.nodataLayout.visibility =
                    if (it.isNullOrEmpty() && page == 1) View.VISIBLE else View.GONE
                val adapter = binding.fragmentRecycleview.adapter as FollowAdapter
                // The flag is true only for the first page, for example after a refresh; with page
                // 3 it is false.
                adapter.updateFollows(it.toMutableList(), page == 1)
            } ?: run {
                // A null list also shows the empty view, and the adapter's rows stay as they were.
                binding.noDataLayout.nodataLayout.visibility = View.VISIBLE
            }
        }
        viewModel.getFollowResult().observe(viewLifecycleOwner, EventObserver {
            // The row is changed only when the response carries data. The pair's second value is
            // the row object the adapter holds, so indexOf finds its position.
            if (it.first?.data != null) {
                it.second.isFollow = 1
                val adapter = binding.fragmentRecycleview.adapter as FollowAdapter
                adapter.notifyItemChanged(adapter.getFollows().indexOf(it.second))
            }
        })
        // Mirrors the follow observer, setting isFollow to 0 once the unfollow response carries
        // data.
        viewModel.getDeleteFollowResult().observe(viewLifecycleOwner, EventObserver {
            if (it.first?.data != null) {
                it.second.isFollow = 0
                val adapter = binding.fragmentRecycleview.adapter as FollowAdapter
                adapter.notifyItemChanged(adapter.getFollows().indexOf(it.second))
            }
        })
    }


    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return MyViewModelFactory { createViewModel() }
    }

    private fun createViewModel(): MeViewModel {
        // Each call builds a new MeViewModel over a new Gone instance.
        return MeViewModel(Gone())
    }

}
