/*
 * Shows a detail screen for one BzRecommend passed in the arguments under "bzDetail": a header
 * with avatar, name, upload count, watermark and save, favorite and like buttons, above a
 * four-column grid of related items loaded page by page. Pull-to-refresh and load-more both go
 * through requestPage, which asks imageGalleryModel for a list using the shared page counter.
 * observeViewModel3 turns the results into CreatorWorkData rows, ends the refresh or load-more
 * animation, and redraws the buttons after favorite and like calls. The recommend field holds the
 * current item, and grid taps and result observers replace it through refreshRecommend.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.CreatorWorkAdapter
import com.melvorio.overseas.databinding.FragmentTouxiangDetailBinding
import com.melvorio.overseas.extension.addFragmentToContainer
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.creator.CreatorWorkData
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter

open class TouxiangDetailFragment : BaseDetailFragment<FragmentTouxiangDetailBinding>() {

    companion object {
        /**
         * Number of items requested per page, passed to loadBzRecommend.
         */
        const val PAGE_SIZE = 30
    }

    /**
     * One-based page counter shared by the refresh and load-more listeners and the result
     * observer. A value of 1 means the result replaces the list instead of appending to it.
     */
    private var page = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0
    /**
     * Current item, first read from the arguments, then replaced by grid taps, selectedDetail
     * events and favorite or like results. bindHeaderInfo and requestPage read it, so it must be
     * set before they run.
     */
    var recommend: BzRecommend? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTouxiangDetailBinding
        get() = FragmentTouxiangDetailBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 added the typed getParcelable overload. Older releases only have the untyped
        // call, so both branches yield the same BzRecommend or null.
        recommend = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("bzDetail", BzRecommend::class.java)
        } else {
            arguments?.getParcelable("bzDetail")
        }

        binding.titleBar.apply {
            initTitleBar(this, true)
            titleText.text = recommend?.name
            titleRight.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.topbar_right_image_gray)
                setOnClickListener {
                    showTopPopup(it, recommend)
                }
            }
        }

        // Runs after recommend is read, so the name, avatar and count come from the passed item.
        bindHeaderInfo()

        binding.refreshLayout.apply {
            setRefreshHeader(RotateOnlyHeader(context))
            setRefreshFooter(BallPulseFooter(context))
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
            setOnRefreshListener {
                // A refresh restarts at page 1 and turns load-more back on, because the result
                // observer switches it off once hasPage is false.
                setEnableLoadMore(true)
                page = 1
                requestPage()
            }
            setOnLoadMoreListener {
                // The counter is set to the page after the last loaded one before the request, so
                // the observer sees the new page number when the result arrives.
                page = loadedPage + 1
                requestPage()
            }
        }

        val recyclerView = binding.recyclerView
        val layoutManager = GridLayoutManager(recyclerView.context, 4)

        // Rows whose view type is 9999 take all 4 spans and fill a whole row, while every other
        // row takes one cell of the four.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = recyclerView.adapter
                val itemViewType = adapter?.getItemViewType(position)
                return if (itemViewType == 9999) 4 else 1
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each side gets 6 dp, so two neighbouring cells are 12 dp apart and the outer
                // edges get 6 dp.
                val top = recyclerView.context.dpToPx(6)
                val left = recyclerView.context.dpToPx(6)
                val right = recyclerView.context.dpToPx(6)
                val bottom = recyclerView.context.dpToPx(6)
                outRect.set(left, top, right, bottom)
            }

        })

        val adapter = CreatorWorkAdapter(
            context = requireContext(),
            focusable = true,
            onItemClick = { _, itemData ->
                (itemData as? CreatorWorkData)?.let {
                    // A tapped grid item becomes the current recommend, which updates the header
                    // image and the favorite and like buttons.
                    refreshRecommend(it.itemValue)
                }
            },
            adsCallBack = {
                imageGalleryModel.sendCallback(null, "Feeds", it)
            }
        )

        // Binds the list to the adapter after 200 ms, only if the fragment is still attached
        recyclerView.postDelayed({
            if (this@TouxiangDetailFragment.isAdded && !this@TouxiangDetailFragment.isRemoving && !this@TouxiangDetailFragment.isDetached) {
                adapter.initNativeAdLoader(binding.recyclerView)
            }
        }, 200)

        recyclerView.adapter = adapter

        // Pull-to-refresh is disabled, so autoRefresh would not fire the refresh listener; the
        // first page is loaded directly.
        page = 1
        requestPage()

        observeViewModel3()
    }

    /**
     * Replaces the current item and redraws only the left image and the selected state of the
     * favorite and like buttons. A button is selected only when its flag equals 1, so a null item
     * or a null flag leaves it unselected.
     */
    open fun refreshRecommend(recommend: BzRecommend?) {
        this.recommend = recommend
        binding.topLayout.findViewById<ConstraintLayout>(R.id.top_layout_touxiang).apply {
            val imageView = findViewById<ImageView>(R.id.left_image)
            imageView.loadImage(requireContext(), recommend?.images)
            findViewById<Button>(R.id.collect_button).isSelected =
                recommend?.isFavorite == 1
            findViewById<Button>(R.id.like_button).isSelected = recommend?.isLike == 1
        }
    }

    /**
     * Fills the header once from the current recommend and wires its buttons. The avatar and the
     * upload count both open the creator page.
     */
    open fun bindHeaderInfo() {
        binding.topLayout.findViewById<ConstraintLayout>(R.id.top_layout_touxiang).apply {
            visibility = View.VISIBLE

            val imageView = findViewById<ImageView>(R.id.avatar_image)
            imageView.loadImage(requireContext(), recommend?.avatar)

            val name = findViewById<TextView>(R.id.name)
            name.text = recommend?.name

            val upCount = findViewById<TextView>(R.id.up_count_tv)
            // Formats upload_avatars with the item's total and the avatars string. A null
            // recommend passes null as the total.
            upCount.text = String.format(getString(R.string.upload_avatars), recommend?.total, getString(R.string.avatars))

            imageView.setOnClickListener {
                openCreatorHome()
            }

            upCount.setOnClickListener {
                openCreatorHome()
            }

            val waterImage = findViewById<ImageView>(R.id.waterImage)
            val waterText = findViewById<TextView>(R.id.waterText)

            applyWatermark(waterImage, waterText)

            findViewById<TextView>(R.id.save_button).setOnClickListener {
                requestDownloadPermission(recommend)
            }

            findViewById<Button>(R.id.collect_button).setOnClickListener {
                recommend?.let {
                    // The login check runs only when an item exists. Without a token, the login
                    // screen opens and nothing is sent.
                    if (EndpointConfig.accessToken.isNullOrEmpty()) {
                        Utils.openLogin(this@TouxiangDetailFragment)
                        return@let
                    }
                    // A null favorite flag counts as not favorited, so the first tap adds the
                    // item.
                    if (it.isFavorite == null || it.isFavorite!! != 1) {
                        imageGalleryModel.addFavorite(it.id!!, it)
                    } else {
                        imageGalleryModel.deleteFavorite(it.id!!, it)
                    }
                }
            }

            findViewById<Button>(R.id.like_button).setOnClickListener {
                if (EndpointConfig.accessToken.isNullOrEmpty()) {
                    Utils.openLogin(this@TouxiangDetailFragment)
                    return@setOnClickListener
                }
                recommend?.let {
                    if (it.isLike != null && it.isLike!! == 1) {
                        imageGalleryModel.deleteLike(it.id!!, it)
                    } else {
                        imageGalleryModel.like(it.id!!, it)
                    }
                }
            }
        }
    }

    /**
     * Lets other code start the same refresh as the first load: back to page 1 and a new request.
     */
    fun autoRefresh() {
        binding.refreshLayout.setEnableLoadMore(true)
        page = 1
        requestPage()
    }

    /**
     * Reuses a CreatorHomeFragment found by its tag if one exists, otherwise adds a new one tagged
     * the same way.
     */
    fun openCreatorHome() {
        val fragmentManager = requireActivity().supportFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag("CreatorHomeFragment")
        val index = fragmentManager.fragments.indexOf(existingFragment)
        if (index != -1) {
            fragmentManager
                .beginTransaction()
                .apply {
                    // Removes every fragment added after the existing one whose view id is
                    // R.id.container. For example, with fragments [A, CreatorHome, B, C], B and C
                    // are checked and removed.
                    for (i in index + 1 until fragmentManager.fragments.size) {
                        val fragment = fragmentManager.fragments[i]
                        val view = fragment.view
                        if (view != null && view.id == R.id.container) {
                            remove(fragment)
                        }
                    }
                    show(existingFragment!!)
                    // Commits right away so the removals and the show are applied before the back
                    // stack is popped.
                    commitNow()
                }
            // A flag of 0 pops the entries above the one named "CreatorHomeFragment" and keeps
            // that entry.
            fragmentManager.popBackStack(
                "CreatorHomeFragment",
                0
            )
        } else {
            val newFragment = CreatorHomeFragment().apply {
                // Arguments are set only when a current item exists. cId and childrenId are
                // converted with toInt and added only when they are not null.
                recommend?.let {
                    arguments = Bundle().apply {
                        putBoolean("isNeedDarenInfo", true)
                        putString("kouling", it.kouling)
                        it.cId?.let { putInt("cId", it.toInt()) }
                        it.childrenId?.let { putInt("childrenId", it.toInt()) }
                    }
                }
            }
            newFragment.addFragmentToContainer(
                requireActivity(),
                this,
                "CreatorHomeFragment"
            )
        }
    }

    private fun requestPage() {
        // Sends the item's kouling and moxing with the current page and PAGE_SIZE. The results
        // come back through the observers in observeViewModel3.
        imageGalleryModel.loadBzRecommend(
            recommend?.kouling,
            subCategory = recommend?.moxing,
            pageSize = PAGE_SIZE,
            page = page
        )
    }

    private fun observeViewModel3() {
        // Ends whichever animation is running: load-more if the layout is loading more, otherwise
        // refresh. The status is passed straight through to it.
        imageGalleryModel.getLoading().observe(viewLifecycleOwner, Observer { status ->
            if (binding.refreshLayout.isLoading) {
                binding.refreshLayout.finishLoadMore(status)
            } else {
                binding.refreshLayout.finishRefresh(status)
            }
        })
        imageGalleryModel.getRecommendResult().observe(viewLifecycleOwner, Observer {
            loadedPage = page
            // Only an explicit false turns off load-more, while a null hasPage leaves it on.
            if (it.hasPage == false) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            it.data?.let { dataList ->
                val list = dataList.toMutableList()
                // On the first page the current item is moved to the front and any copy with the
                // same id is removed. For example, [X, R, Y] with R current becomes [R, X, Y]. If
                // R is absent, it is still added, giving up to 31 rows.
                if (page == 1) {
                    list.find { it.id == recommend?.id }?.let {
                        list.remove(it)
                    }
                    recommend?.let {
                        list.add(0, it)
                    }
                }
                val convertList = ArrayList<CreatorWorkData>().apply {
                    list.forEach {
                        // Every result is wrapped as a CreatorWorkData of type 5 holding the item
                        // itself.
                        add(CreatorWorkData(5, null, null, it))
                    }
                }
                (binding.recyclerView.adapter as? CreatorWorkAdapter)?.apply {
                    replaceItems(
                        convertList,
                        isClear = page == 1
                    )
                    if (page == 1) {
                        // Selects row 0, which on page 1 is always the current item when one
                        // exists.
                        selectItem(0)
                    }
                }
            }
            // Makes the lambda end with Unit whatever the let above returns.
            Unit
        })
        imageGalleryModel.getSelectedDetail().observe(viewLifecycleOwner, EventObserver { rsp ->
            recommend = rsp
        })
        imageGalleryModel.getAddFavoriteResult().observe(viewLifecycleOwner, EventObserver {
            if (it.first?.data != null) {
            }
            // The returned item gets its favorite flag set to 1 and becomes the current recommend,
            // so the collect button shows as selected.
            it.second.apply {
                isFavorite = 1
            }?.let {
                refreshRecommend(it)
            }
        })
        imageGalleryModel.getDeleteFavoriteResult().observe(viewLifecycleOwner, EventObserver {
            if (it.first?.data != null) {
            }
            // Sets the favorite flag to 0 and redraws, so the collect button shows as not
            // selected.
            it.second.apply {
                isFavorite = 0
            }?.let {
                refreshRecommend(it)
            }

        })
        imageGalleryModel.getLikeResult().observe(viewLifecycleOwner, EventObserver {
            if (it.first?.data != null) {
            }
            // Sets the like flag to 1 on the returned item and makes it current, so the like
            // button shows as selected.
            it.second.apply {
                isLike = 1
            }?.let {
                refreshRecommend(it)
            }

        })
        imageGalleryModel.getDeleteLikeResult().observe(viewLifecycleOwner, EventObserver {
            if (it.first?.data != null) {
            }
            // Sets the like flag to 0 and redraws, so the like button shows as not selected.
            it.second.apply {
                isLike = 0
            }?.let {
                refreshRecommend(it)
            }

        })
    }
}
