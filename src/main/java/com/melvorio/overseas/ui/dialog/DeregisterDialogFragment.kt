/*
 * Shows a deregistration dialog whose title and body come from a page request made through
 * MeViewModel, and whose confirm button asks the same view model to deregister. Building the view
 * wires the buttons, starts the page request and subscribes to both results. The page result fills
 * the title and renders the HTML body, while a successful deregister result signs the user out.
 * onStart sizes the window relative to the screen.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogDeregisterBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.DeregisterResponse
import com.melvorio.overseas.network.model.PageDetailResponse
import com.melvorio.overseas.ui.me.MeViewModel
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils

class DeregisterDialogFragment : Hilt_DeregisterDialogFragment() {

    companion object {
        /**
         * The add uses commitAllowingStateLoss, so showing after the host has saved its state does
         * not throw, but the dialog may then be lost on restore. The commit runs asynchronously,
         * so the returned instance has no view yet.
         */
        fun show(supportFragmentManager: FragmentManager): DeregisterDialogFragment {
            val dialog = DeregisterDialogFragment()
            supportFragmentManager.beginTransaction().apply {
                add(dialog, "DeregisterDialogFragment")
                commitAllowingStateLoss()
            }
            return dialog
        }
    }

    private var binding: DialogDeregisterBinding? = null
    /**
     * viewModels keeps one MeViewModel per fragment store, so the fetch, deregister and observer
     * calls all reach the same instance.
     */
    private val viewModel by viewModels<MeViewModel> { createViewModelFactory() }
    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that span.
     */
    fun getBinding(): DialogDeregisterBinding = binding!!

    private fun setupViews() {
        getBinding().confirmButton.setOnClickListener { onConfirmClick(it) }
        getBinding().cancelButton.setOnClickListener { onCloseClick(it) }
        // This runs on every onCreateView, so a recreated view fetches the page again.
        requestPageDetail()
        observeViewModel()
    }

    private fun onConfirmClick(view: View) {
        viewModel.deregister()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun requestPageDetail() {
        viewModel.fetchDeregisterPage()
    }

    private fun observeViewModel() {
        // Observers tied to viewLifecycleOwner stop at onDestroyView, so they never reach the
        // binding after it is nulled.
        viewModel.getDeregisterPageDetailResult().observe(viewLifecycleOwner) { bindPageDetail(it) }
        viewModel.getDeregisterResult().observe(viewLifecycleOwner) { onDeregisterResult(it) }
    }

    private fun bindPageDetail(response: PageDetailResponse) {
        val data = response.data
        data ?: return
        getBinding().titleText.text = data.title
        // With null content the body keeps its layout text. The movement method makes links in the
        // rendered text respond to taps.
        data.content?.let {
            Utils.renderHtml(it, requireContext(), getBinding().contentTv)
            getBinding().contentTv.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * A deregistered account is signed out as logout does: token and profile cleared, the dialog
     * and the settings screen closed.
     */
    private fun onDeregisterResult(response: DeregisterResponse?) {
        if (response?.code != 0) return
        EndpointConfig.accessToken = null
        AppStore.profile = null
        Utils.getPrefs()?.edit()?.remove("Authorization")?.commit()
        dismiss()
        activity?.supportFragmentManager?.popBackStack()
    }


    private fun createViewModelFactory(): ViewModelProvider.Factory = MyViewModelFactory { createViewModel() }
    private fun createViewModel() = MeViewModel(Gone())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeregisterBinding.inflate(inflater, container, false)
        setupViews()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // 获取dialog的Window
        val window = dialog?.window
        // 修改宽高
        val layoutParams = window?.attributes
        // For example, a 1080 x 2400 screen gives a 918 x 1440 window, with the fractions
        // truncated by toInt.
        layoutParams?.width = (resources.displayMetrics.widthPixels * 0.85).toInt() // 宽度占屏幕的85%
        layoutParams?.height = (resources.displayMetrics.heightPixels * 0.6).toInt() // 高度占屏幕的60%
        window?.attributes = layoutParams
        // 设置外部可点击
        dialog?.apply {
            isCancelable = true // 可取消
            setCanceledOnTouchOutside(true) // 外部点击可关闭
        }
    }

}
