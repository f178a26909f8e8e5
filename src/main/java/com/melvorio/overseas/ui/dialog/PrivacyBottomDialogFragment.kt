/*
 * Shows a bottom-sheet dialog that loads a page's title and linked content for a given channel and
 * displays it. The companion show() stores channel and title in the arguments and adds the
 * fragment with a state-loss-tolerant commit. onViewCreated reads them back, shows the argument
 * title at once, observes pageDetailResult and then requests the detail for the channel. When a
 * result arrives, both title views take the returned title and the content is rendered with
 * tappable links. onCreateDialog makes the sheet open fully expanded at 90% of screen height.
 */
package com.melvorio.overseas.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogPrivacyButtomBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.me.MeViewModel
import com.melvorio.overseas.utils.Utils

/**
 * 隐私政策半屏 BottomSheet DialogFragment
 */
class PrivacyBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Returns the fragment already committed; commitAllowingStateLoss lets the add go through
         * even after the host saved its state, at the risk of the dialog not being restored.
         */
        fun show(manager: FragmentManager, channel: String, title: String): PrivacyBottomDialogFragment {
            return PrivacyBottomDialogFragment().apply {
                // Arguments survive fragment recreation, so channel and title are read back from
                // them in onViewCreated instead of being passed to fields.
                arguments = Bundle().apply {
                    putString("channel", channel)
                    putString("title", title)
                }
                val ft: FragmentTransaction = manager.beginTransaction()
                ft.add(this, "PrivacyBottomDialogFragment")
                ft.commitAllowingStateLoss()
            }
        }
    }

    private var binding: DialogPrivacyButtomBinding? = null
    private var channel: String? = null

    val viewBinding: DialogPrivacyButtomBinding
        get() = binding!!

    /**
     * Owned by this fragment, so each dialog instance gets its own view model that lives only as
     * long as the dialog.
     */
    private val viewModel by viewModels<MeViewModel>(
        ownerProducer = { this },
        factoryProducer = { MyViewModelFactory { MeViewModel(Gone()) } }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // 设置 BottomSheet 高度为屏幕 90%
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = dialog.findViewById<FrameLayout?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, dragging down dismisses the sheet instead of stopping at the
                // peek height.
                behavior.skipCollapsed = true
                val screenHeight = resources.displayMetrics.heightPixels
                val params = it.layoutParams
                // For example, a 2400 px tall screen gives a sheet height of 2160 px.
                params.height = (screenHeight * 0.9).toInt()
                it.background = ContextCompat.getDrawable(requireContext(), R.color.white)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPrivacyButtomBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow is hidden; the dialog is closed by back or an outside touch instead.
        binding!!.titleBar.backImage.visibility = View.GONE

        arguments?.let { args ->
            channel = args.getString("channel")
            binding!!.titleBar.titleText.text = args.getString("title")
        }

        dialog?.apply {
            this@PrivacyBottomDialogFragment.setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed. A null
        // data keeps the argument title, and a null content leaves infoTv unchanged.
        viewModel.getPageDetailResult().observe(viewLifecycleOwner) { detailResponse ->
            binding!!.apply {
                detailResponse.data?.let {
                    binding!!.titleBar.titleText.text = it.title
                    binding!!.titleContent.text = it.title
                    it.content?.let { data ->
                        Utils.renderHtml(data, requireContext(), binding!!.infoTv)
                        // Without LinkMovementMethod, link spans in infoTv would show but not
                        // react to taps.
                        binding!!.infoTv.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        }
        // With no channel argument, no request is sent and only the argument title is shown.
        channel?.let { viewModel.fetchPageDetail(pageName = it) }
    }

}
