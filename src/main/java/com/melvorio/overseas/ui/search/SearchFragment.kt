/*
 * Keeps a keyword search history in shared preferences, shows it and server-recommended keywords
 * as chips, and looks up a creator for whichever keyword is chosen. The search box, history chips
 * and recommend chips all go through saveAndSearch. It moves the keyword to the front of the
 * history, stores it, redraws the history chips and asks the view model for creator info. That
 * info then opens a collection detail screen or a creator home screen, or its message is shown as
 * a toast. A pager of day, month and hot lists is kept in step with a tab layout.
 */
package com.melvorio.overseas.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.ViewPagerFragmentStateAdapter
import com.melvorio.overseas.databinding.FragmentSearchBinding
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.extension.openFragment
import com.melvorio.overseas.network.model.RecommendCreator
import com.melvorio.overseas.ui.creator.CreatorCollentionDetailFragment
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.day.DayFragment
import com.melvorio.overseas.ui.day.HotFragment
import com.melvorio.overseas.ui.day.MonthFragment
import com.melvorio.overseas.ui.dialog.TwoButtonDialogFragment
import com.melvorio.overseas.utils.SpUtils
import dagger.hilt.android.AndroidEntryPoint

class SearchFragment : Hilt_SearchFragment<FragmentSearchBinding>() {

    /**
     * Scoped to this fragment through viewModels(); it supplies the loading, recommendation and
     * creator-info LiveData observed below.
     */
    private val viewModel: SearchViewModel by viewModels()

    companion object {
        // Preference key under which the search keywords are stored, newest first
        private const val SEARCH_HISTORY_KEY = "SEARCH_HISTORY"
    }

    private fun initView() {
        bindBackButton(binding.backImage)

        binding.searchView.requestFocus()
        binding.searchView.setOnSearchListener { keyword -> saveAndSearch(keyword) }

        // Each page fragment gets isFromSearch = true in its arguments so it can tell it is hosted
        // inside search.
        val adapter = ViewPagerFragmentStateAdapter(this)
        adapter.setFragments(listOf(
            DayFragment().apply { arguments = Bundle().apply { putBoolean("isFromSearch", true) } },
            MonthFragment().apply { arguments = Bundle().apply { putBoolean("isFromSearch", true) } },
            HotFragment().apply { arguments = Bundle().apply { putBoolean("isFromSearch", true) } }
        ))
        binding.viewPager.adapter = adapter

        // Pager and tabs are linked both ways: swiping selects the matching tab, and selecting a
        // tab scrolls the pager, with a null tab falling back to page 0.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) { binding.viewPager.setCurrentItem(tab?.position ?: 0, true) }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Empty when nothing has been stored, in which case no history chips are drawn at start.
        val savedHistory = SpUtils.getList(requireContext(), SEARCH_HISTORY_KEY, object : TypeToken<List<String>>() {})
        showSearchHistory(savedHistory)

        binding.deleteHistoryIcon.setOnClickListener {
            TwoButtonDialogFragment.newInstance(
                activity?.supportFragmentManager!!,
                "",
                getString(R.string.do_you_want_to_clear_it),
                getString(R.string.cancel),
                getString(R.string.ok)
            ).setButtonClickListener(object : TwoButtonDialogFragment.ButtonClickListener {
                override fun onLeftClick() {}
                // Confirming clears the in-memory list, removes the stored list, and empties the
                // chip group by passing null.
                override fun onRightClick() {
                    savedHistory.clear()
                    SpUtils.remove2(requireContext(), SEARCH_HISTORY_KEY)
                    showSearchHistory(null)
                }
            })
        }
    }

    private fun loadData() {
        viewModel.fetchRecommendCreators()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        viewModel.recommendCreatorResult.observe(viewLifecycleOwner) { result ->
            result.data?.let { showRecommendChips(it) }
        }

        // The collection detail screen is chosen only when collectionId is non-null and non-zero,
        // target is "collection" and moxing is not "all". For example, collectionId 12 with target
        // "collection" and moxing "single" opens it with collectionId passed as the string "12".
        // Any other info opens the creator home screen carrying the whole info as a Parcelable.
        viewModel.darenInfoResult.observe(viewLifecycleOwner) { result ->
            val info = result.data
            if (info != null) {
                if (info.collectionId != null && info.collectionId != 0 && info.target == "collection" && info.moxing != "all") {
                    CreatorCollentionDetailFragment().apply {
                        arguments = Bundle().apply {
                            putString("kouling", info.kouling)
                            putString("name", info.name)
                            putString("collectionId", info.collectionId.toString())
                            // childrenId is put only when present, so the receiver sees no key
                            // rather than a value.
                            info.childrenId?.let { id -> putInt("childrenId", id) }
                        }
                    }.openFragment(
                        requireActivity(),
                        this@SearchFragment,
                        "CreatorCollentionDetailFragment"
                    )
                } else {
                    CreatorHomeFragment().apply {
                        arguments = Bundle().apply { putParcelable("darenInfo", info) }
                    }.openFragment(
                        requireActivity(),
                        this@SearchFragment,
                        "CreatorHomeFragment",
                        "CreatorHomeFragment"
                    )
                }
            } else {
                // Null data means no creator was found, so the server message, if there is one, is
                // shown instead.
                result.msg?.let { showToast(it) }
            }
        }
    }

    /**
     * Rebuilds the history chip group from scratch on each call, and null just clears it. The
     * ContextThemeWrapper gives the chips a Material Components theme, which Chip requires.
     */
    private fun showSearchHistory(history: MutableList<String>?) {
        val contextWrapper = ContextThemeWrapper(requireContext(), R.style.Theme_MaterialComponents_Light)
        binding.historyChipGroup.removeAllViews()
        history?.forEach { keyword ->
            val chip = Chip(contextWrapper).apply {
                text = keyword
                isCheckable = true
                isCheckedIconVisible = false
                isCloseIconVisible = true
                setChipBackgroundColorResource(R.color.transparent)
                chipStrokeColor = ContextCompat.getColorStateList(context, R.color.gray_FF86909C)
                chipStrokeWidth = requireContext().dpToPx(1).toFloat()
                setTextAppearance(R.style.ChipGrayText)
                setOnClickListener { saveAndSearch(keyword) }
                // Closing a chip removes it from the view and from the same list passed in, then
                // rewrites the stored list from it.
                setOnCloseIconClickListener {
                    binding.historyChipGroup.removeView(this)
                    history.remove(keyword)
                    SpUtils.putList(context, SEARCH_HISTORY_KEY, history)
                }
            }
            binding.historyChipGroup.addView(chip)
        }
    }

    /**
     * Recommend chips have no close icon. A creator whose kouling is null gets a chip that does
     * nothing when tapped.
     */
    private fun showRecommendChips(data: List<RecommendCreator>) {
        val contextWrapper = ContextThemeWrapper(requireContext(), R.style.Theme_MaterialComponents_Light)
        data.forEach { creator ->
            val chip = Chip(contextWrapper).apply {
                text = creator.kouling
                isCheckable = true
                isCheckedIconVisible = false
                setChipBackgroundColorResource(R.color.transparent)
                chipStrokeColor = ContextCompat.getColorStateList(context, R.color.green_FF00D7DF)
                chipStrokeWidth = requireContext().dpToPx(1).toFloat()
                setTextAppearance(R.style.ChipGreenText)
                setOnClickListener { creator.kouling?.let { saveAndSearch(it) } }
            }
            binding.recommendChipGroup.addView(chip)
        }
    }

    /**
     * Suppose the stored list holds "a" and "b" and the keyword is "b". Removing it leaves just
     * "a", and adding at index 0 gives [b, a], which is stored in that order, so a keyword is
     * never stored twice. The chips are then redrawn from the list, and the lookup starts with the
     * keyword and two null arguments.
     */
    private fun saveAndSearch(keyword: String) {
        val history = SpUtils.getList(requireContext(), SEARCH_HISTORY_KEY, object : TypeToken<List<String>>() {})
            .apply { remove(keyword) }
        history.add(0, keyword)
        SpUtils.putList(requireContext(), SEARCH_HISTORY_KEY, history)
        showSearchHistory(history)
        viewModel.fetchDarenInfo(keyword, null, null)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding
        get() = FragmentSearchBinding::inflate

    /**
     * The top image and the content view are the views returned as the top and bottom ad anchors.
     */
    override val adTopAnchor: View? get() = binding.topImage

    override val adBottomAnchor: View? get() = binding.contentView

    /**
     * initView must build the views before observers can add chips or navigate. Calling loadData
     * before observeViewModel loses nothing, because LiveData delivers its latest value when
     * observation starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
        observeViewModel()
    }
}
