/*
 * Shows the user's favorites split by site category: a row of category buttons above a ViewPager2
 * with one FavoriteViewPagerFragment per SiteCate. The categories come from
 * MeViewModel.fetchSiteCategories and fill both FavoriteTopAdapter and
 * FavoriteViewPagerFragmentAdapter, so button and page positions match. A button tap moves the
 * pager, and a page change moves the button selection.
 */
package com.melvorio.overseas.ui.me.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.FavoriteTopAdapter
import com.melvorio.overseas.adapter.FavoriteViewPagerFragmentAdapter
import com.melvorio.overseas.databinding.FragmentFavoriteBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.me.MeViewModel

class FavoriteFragment : BaseFragment<FragmentFavoriteBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavoriteBinding
        get() = FragmentFavoriteBinding::inflate

    private val viewModel: MeViewModel by viewModels { MyViewModelFactory { MeViewModel(Gone()) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.text = getString(R.string.my_favorites)

        binding.buttonRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The top adapter has already moved its selection when this runs.
            adapter = FavoriteTopAdapter { position, _ ->
                binding.viewPager2.currentItem = position
            }
        }
        binding.viewPager2.apply {
            adapter = FavoriteViewPagerFragmentAdapter(this@FavoriteFragment)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    (binding.buttonRecyclerView.adapter as FavoriteTopAdapter).setSelectedPosition(position)
                    binding.buttonRecyclerView.smoothScrollToPosition(position)
                }
            })
        }

        viewModel.getSiteCateResult().observe(viewLifecycleOwner) { response ->
            response?.data?.let {
                (binding.buttonRecyclerView.adapter as FavoriteTopAdapter).replaceCates(it)
                (binding.viewPager2.adapter as FavoriteViewPagerFragmentAdapter).replaceCates(it)
            }
        }
        // No filter is given, so every site category is listed.
        viewModel.fetchSiteCategories(null, null, null)
    }
}
