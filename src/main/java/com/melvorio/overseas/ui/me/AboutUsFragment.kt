/*
 * Shows an about screen with a rounded app logo, a version line and a list of items loaded through
 * MeViewModel. onViewCreated builds the views and the adapter, asks the view model to fetch, then
 * observes mineResult so each result with non-null data is handed to the adapter. Tapping an item
 * opens AboutUsDetailFragment with that item's fields as arguments.
 */
package com.melvorio.overseas.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentAboutUsBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.Mine
import com.melvorio.overseas.network.model.MineResponse
import com.melvorio.overseas.ui.base.BaseActivity
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.Utils

class AboutUsFragment : BaseFragment<FragmentAboutUsBinding>() {

    private val channelName: String
        get() = "china"

    private val viewModel by viewModels<MeViewModel>(
        factoryProducer = {
            MyViewModelFactory {
                MeViewModel(Gone())
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.text = getString(R.string.about_us)

        Glide.with(requireContext())
            .load(R.drawable.app_logo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transform(
                MultiTransformation(
                    CenterCrop(), RoundedCorners(requireContext().dpToPx(24))
                )
            )
            .into(binding.avatarImageView)
        // The text is the version label, the app version, a space, then channelName.
        binding.versionTv.text =
            getString(R.string.version) + Utils.getAppVersion() + " " + channelName
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            // The adapter must be set here because bindMineList casts recyclerView.adapter to
            // AboutUsAdapter.
            adapter = AboutUsAdapter(::onItemClick)
        }
        requestData()
        observeData()
    }

    private fun requestData() {
        viewModel.fetchMine()
    }

    private fun observeData() {
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        viewModel.getMineResult().observe(viewLifecycleOwner, ::bindMineList)
    }

    private fun bindMineList(result: MineResponse) {
        // A null data field leaves the list as it was.
        result.data?.let {
            (binding.recyclerView.adapter as AboutUsAdapter).setMines(it)
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutUsBinding =
        FragmentAboutUsBinding::inflate

    /**
     * Hides this fragment and adds the detail fragment to R.id.container under the tag
     * "AboutUsDetailFragment".
     */
    private fun onItemClick(position: Int, data: Any?) {
        // Assumes the adapter passes a Mine, otherwise this cast throws.
        val mine = data as Mine
        (requireActivity() as BaseActivity<*>).hideAndAddFragment(
            R.id.container,
            AboutUsDetailFragment().apply {
                // Only non-null fields are put, so absent values leave their keys missing; id is
                // narrowed to Int and template is stored under "channel".
                this.arguments = Bundle().apply {
                    mine.id?.let { this.putInt("id", it.toInt()) }
                    mine.title?.let { this.putString("title", it) }
                    mine.template?.let { this.putString("channel", it) }
                }
            }, this, "AboutUsDetailFragment"
        )
    }
}
