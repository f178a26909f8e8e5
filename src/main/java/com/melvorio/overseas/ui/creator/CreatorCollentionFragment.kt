/*
 * Shows a creator's collections as a paged vertical list inside a refresh layout, and passes ad
 * lifecycle calls on to the list adapter. The arguments supply siteCate and darenInfo, whose
 * moxing and kouling values, together with the page counter and filterType, make up every
 * requestCollections call. The refresh-layout lambdas reset or advance page before each request,
 * results come back through the view model's collectionList and go to the adapter, and tapping a
 * collection opens CreatorCollentionDetailFragment. The request path and the result path share
 * page, so the first-page flag is read from page when a result arrives, not when it was asked for.
 */
package com.melvorio.overseas.ui.creator

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.adapter.CreatorCollentionAdapter
import com.melvorio.overseas.databinding.FragmentCreatorWorkCollectionBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.extension.openFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.DarenInfo
import com.melvorio.overseas.network.model.SiteCate
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

class CreatorCollentionFragment : BaseFragment<FragmentCreatorWorkCollectionBinding>() {
    companion object {
        const val PAGE_SIZE = 30
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreatorWorkCollectionBinding
        get() = FragmentCreatorWorkCollectionBinding::inflate

    /**
     * Starts at 1. The first lambda resets it to 1 and the second adds one before each request.
     */
    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0
    var siteCate: SiteCate? = null
    private var darenInfo: DarenInfo? = null
    /**
     * Sent as type on every request. It starts at 1 and setFilterType replaces it.
     */
    private var filterType = 1
    private val viewModel: CreatorViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory = MyViewModelFactory {
        CreatorViewModel(
            Gone()
        )
    }

    override fun shouldScheduleAd(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isAdEnabled = false

        // Typed getParcelable is used from Tiramisu on. Older releases read an untyped Parcelable
        // and use a safe cast, so a value of the wrong type leaves the field null rather than
        // throwing.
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
            val header = RotateOnlyHeader(refreshLayout.context)

            refreshLayout.setRefreshHeader(header)
            refreshLayout.setRefreshFooter(BallPulseFooter(refreshLayout.context))

            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableAutoLoadMore(true)
            // A fresh load starts again at page 1. setEnableLoadMore(true) is called before the
            // request, undoing the setEnableLoadMore(false) that the collectionList observer sets
            // after a final page.
            refreshLayout.setOnRefreshListener {
                refreshLayout.setEnableLoadMore(true)
                page = 1
                requestCollections()
            }

            // The counter is advanced before the request, so the first call here asks for page 2.
            refreshLayout.setOnLoadMoreListener {
                page = loadedPage + 1
                requestCollections()
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(
                    recyclerView.context
                )

                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Adds 12 dp below every item, the last one included.
                        outRect.set(0, 0, 0, requireContext().dpToPx(12))
                    }
                })
                val adapter = CreatorCollentionAdapter(
                    requireContext(),
                    { view, collectionListData ->
                        if (collectionListData is CollectionListData) {
                            val fragment = CreatorCollentionDetailFragment()
                            val bundle = Bundle()
                            bundle.putString("kouling", darenInfo?.kouling)
                            bundle.putString("name", collectionListData.item?.name)
                            // Keys whose value is missing are never put, so the detail screen may
                            // get no collectionId or childrenId. A floating id such as 42.0 is
                            // stored as the string "42".
                            collectionListData.item?.id?.run {
                                val id = toInt().toString()
                                bundle.putString("collectionId", id)
                            }
                            collectionListData.item?.childrenId?.run {
                                val childrenId = toInt()
                                bundle.putInt("childrenId", childrenId)
                            }
                            fragment.arguments = bundle
                            fragment.openFragment(
                                requireActivity(),
                                this@CreatorCollentionFragment,
                                "CreatorCollentionDetailFragment"
                            )

                        }
                    }, {
                        // The second lambda's argument is forwarded to sendCallback together with
                        // a null first argument and the label "Feeds".
                        viewModel.sendCallback(
                            null,
                            "Feeds", it
                        )
                    }
                )
                // Hand the recycler view to the adapter after a short delay, if the fragment is still attached
                recyclerView.postDelayed({
                    // The delayed callback can run after the user has left the screen, so the
                    // adapter gets the recycler view only while the fragment is still attached and
                    // not being removed.
                    if (isAdded && !isRemoving && !isDetached) {
                        adapter.initNativeAdLoader(recyclerView)
                    }
                }, 200)
                recyclerView.adapter = adapter
                recyclerView.setPadding(
                    requireContext().dpToPx(8),
                    0,
                    requireContext().dpToPx(8),
                    0
                )
            }
            // Refreshing is switched off for the gesture, and autoRefresh then does nothing, so the
            // first page is requested directly.
            requestCollections()
        }
        observeViewModel()
    }

    private fun requestCollections() {
        // Sends no request when siteCate or its moxing is null, so the list stays empty.
        siteCate?.moxing?.let {
            viewModel.loadCollectionList(
                id = null,
                latest_id = null,
                type = darenInfo?.kouling,
                keyword = null,
                grade = it,
                cateId = 30,
                collectionId = page,
                collectionSort = filterType
            )
        }
    }

    private fun observeViewModel() = with(viewModel) {
        loading.observe(viewLifecycleOwner) {
            // The loading value goes to one of two calls, chosen by the refresh layout's isLoading
            // state at the moment it arrives.
            if (binding.refreshLayout.isLoading) {
                binding.refreshLayout.finishLoadMore(it)
            } else {
                binding.refreshLayout.finishRefresh(it)
            }
        }
        getDialogLoading().observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        getCollectionList().observe(viewLifecycleOwner, EventObserver { data ->
            loadedPage = page
            if (data.hasPage == false) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            data.data?.let {
                Log.d("testtest", "testtest pictur data = $it")
                (binding.recyclerView.adapter as? CreatorCollentionAdapter)?.updateCollections(
                    it,
                    page == 1
                )
            }
        })
    }

    /**
     * The new type is used by every later requestCollections call; the list reloads from page 1.
     */
    fun setFilterType(type: Int) {
        this.filterType = type
        binding.refreshLayout.setEnableLoadMore(true)
        page = 1
        requestCollections()
    }

    fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        (binding.recyclerView.adapter as CreatorCollentionAdapter).destroyAllAds()
        super.onDestroyView()
    }

    /**
     * Ads are paused before the superclass runs its pause logic.
     */
    override fun onPause() {
        (binding.recyclerView.adapter as CreatorCollentionAdapter).pauseAllAds()
        super.onPause()
    }

    override fun onResume() {
        // Ads are resumed only after the superclass has finished resuming.
        super.onResume()
        (binding.recyclerView.adapter as CreatorCollentionAdapter).resumeAllAds()
    }
}
