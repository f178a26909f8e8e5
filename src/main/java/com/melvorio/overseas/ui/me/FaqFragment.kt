/*
 * Shows a FAQ screen: after the view is created it asks MeViewModel for the "faq" page list and
 * renders the first entry's title and HTML content each time pageListResult emits. The view model
 * comes from a companion-object factory that wraps a new Gone repository.
 */
package com.melvorio.overseas.ui.me

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentFaqBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.PageListResponse
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.Utils

class FaqFragment : BaseFragment<FragmentFaqBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFaqBinding =
        FragmentFaqBinding::inflate

    /**
     * The factory runs only when this fragment's store has no MeViewModel yet, so it survives
     * configuration changes.
     */
    private val viewModel by viewModels<MeViewModel>(factoryProducer = {
        createViewModelFactory()
    })

    /**
     * Nothing reassigns this, so every request asks for page 1.
     */
    private var page  = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.text = getString(R.string.faq)

        loadFaq()
        observeFaq()
    }

    private fun loadFaq() {
        viewModel.fetchPageList(PAGE_SIZE,page,"faq")
    }

    private fun observeFaq() {
        viewModel.getPageListResult().observe(viewLifecycleOwner) { response ->
            binding.bindResponse(response)
        }
    }

    /**
     * Only entry 0 is shown; null or empty data sets the title to null and leaves infoTv
     * untouched.
     */
    private fun FragmentFaqBinding.bindResponse(response: PageListResponse) {
        titleContent.text = response.data?.getOrNull(0)?.title
        response.data?.getOrNull(0)?.content?.let { html ->
            Utils.renderHtml(html, requireContext(), infoTv)
            // Lets links inside the rendered HTML respond to taps.
            infoTv.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {

        /**
         * With page 1, one call fetches up to 1000 entries.
         */
        const val PAGE_SIZE = 1000

        private fun createViewModel(): MeViewModel {
            return MeViewModel(
                service = Gone()
            )
        }

        private fun createViewModelFactory(): ViewModelProvider.Factory =
            MyViewModelFactory {
                createViewModel()
            }

    }

}
