/*
 * Shows one creator collection: a title bar, a search box, a horizontal row of the creator's
 * collection options and a ViewPager2 with one CreatorCollentionDetailViewPagerFragment per option.
 * The arguments carry kouling, name, collectionId (a String), childrenId and isDeepLink. The
 * options come from CreatorViewModel.loadCollectionOptions; the page of the option whose id equals
 * collectionId is shown first. The option row and the pager follow each other, and a search opens
 * SearchKeyFragment for the creator's kouling.
 */
package com.melvorio.overseas.ui.creator

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvorio.overseas.adapter.CreatorCollentionDetailTopAdapter
import com.melvorio.overseas.adapter.CreatorCollentionDetailViewPagerAdapter
import com.melvorio.overseas.databinding.FragmentCreatorCollentionDetailBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.extension.navigateTo
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.home.HomePageFragment
import com.melvorio.overseas.ui.search.SearchKeyFragment

class CreatorCollentionDetailFragment : BaseFragment<FragmentCreatorCollentionDetailBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreatorCollentionDetailBinding
        get() = FragmentCreatorCollentionDetailBinding::inflate

    private val viewModel: CreatorViewModel by viewModels { MyViewModelFactory { CreatorViewModel(Gone()) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val kouling = arguments?.getString("kouling")
        val name = arguments?.getString("name")

        binding.run {
            initTitleBar(titleBar)
            titleBar.titleText.text = name
            searchView.setOnSearchListener { onSearch(it) }

            viewPager2.adapter = CreatorCollentionDetailViewPagerAdapter(this@CreatorCollentionDetailFragment)
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the option row on the page the user swiped to.
                override fun onPageSelected(position: Int) {
                    (buttonRecyclerView.adapter as CreatorCollentionDetailTopAdapter).selectedPosition = position
                    buttonRecyclerView.smoothScrollToPosition(position)
                }
            })
            buttonRecyclerView.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        outRect.right = context.dpToPx(8)
                    }
                })
                // A tapped option moves the pager, whose page callback then marks the option.
                adapter = CreatorCollentionDetailTopAdapter { position, _ ->
                    viewPager2.setCurrentItem(position, true)
                }
            }
        }

        observeViewModel()
        // A kouling is sent alone; without one the creator is named by childrenId.
        val childrenId = if (kouling.isNullOrEmpty() && arguments?.containsKey("childrenId") == true) {
            arguments?.getInt("childrenId")
        } else {
            null
        }
        viewModel.loadCollectionOptions(null, childrenId, kouling)
    }

    private fun observeViewModel() {
        viewModel.getCollectionOptions().observe(viewLifecycleOwner) { rsp ->
            val options = rsp.data ?: return@observe
            binding.run {
                (buttonRecyclerView.adapter as CreatorCollentionDetailTopAdapter).setOptions(options)
                (viewPager2.adapter as CreatorCollentionDetailViewPagerAdapter).setOptions(options)
                // Opens on the requested collection; without a match the first option stays.
                val collectionId = arguments?.getString("collectionId")
                val index = options.indexOfFirst { it.id?.toString() == collectionId }
                if (index >= 0) {
                    viewPager2.setCurrentItem(index, false)
                    (buttonRecyclerView.adapter as CreatorCollentionDetailTopAdapter).selectedPosition = index
                    buttonRecyclerView.scrollToPosition(index)
                }
                if (arguments?.getString("name").isNullOrEmpty()) {
                    titleBar.titleText.text = options.getOrNull(index.coerceAtLeast(0))?.name
                }
            }
        }
    }

    private fun onSearch(keyword: String) {
        val fragment = SearchKeyFragment()
        fragment.arguments = Bundle().apply {
            putString("keyword", keyword)
            putString("kouling", arguments?.getString("kouling"))
            putString("name", arguments?.getString("name"))
        }
        navigateTo(fragment, requireActivity(), this, "SearchKeyFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // As in CreatorHomeFragment, a deep-link entry lets the home page set itself up again.
        if (arguments?.getBoolean("isDeepLink", false) == true) {
            (activity?.supportFragmentManager?.fragments?.find { it is HomePageFragment } as? HomePageFragment)?.setupViews()
        }
    }
}
