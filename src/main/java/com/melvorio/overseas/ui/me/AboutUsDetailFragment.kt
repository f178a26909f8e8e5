/*
 * Shows a page whose title and HTML body come from MeViewModel. On view creation it sets the title
 * bar from the fragment arguments, asks the view model for the page of the argument's channel,
 * then observes pageDetailResult through the view lifecycle and binds each response. The view
 * model is built lazily through a factory over a Gone repository.
 */
package com.melvorio.overseas.ui.me

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.melvorio.overseas.databinding.FragmentAboutUsDetailBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.PageDetailResponse
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.Utils

class AboutUsDetailFragment : BaseFragment<FragmentAboutUsDetailBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutUsDetailBinding
        get() = FragmentAboutUsDetailBinding::inflate

    private val viewModel: MeViewModel by viewModels { createViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar(binding.titleBar)

        arguments?.let {
            binding.titleBar.titleText.text = it.getString("title")
            it.getInt("id")
            // The channel may be null when the argument is absent; it is passed through unchanged.
            requestPage(it.getString("channel"))
        }

        // Registered even without arguments, so the view still binds any result the view model
        // emits.
        observePage()
    }

    private fun requestPage(channelId: String?){
        viewModel.fetchPageDetail(null, channelId)
    }

    private fun observePage(){
        viewModel.getPageDetailResult().observe(viewLifecycleOwner){
            bindPageDetail(it)
        }
    }

    private fun bindPageDetail(response: PageDetailResponse) {
        // A response without data clears the heading.
        binding.titleContent.text = response.data?.title
        response.data?.run {
            val html = content
            // Null content leaves the body text as it was.
            if (html != null) {
                Utils.renderHtml(html, requireContext(), binding.infoTv)
                // Without this movement method, links in the rich text would not respond to taps.
                binding.infoTv.movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // The lambda runs only when viewModel is first accessed.
        return MyViewModelFactory { createMeViewModel() }
    }

    private fun createMeViewModel(): MeViewModel {
        return MeViewModel(service = Gone())
    }

}
