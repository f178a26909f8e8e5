package com.melvorio.overseas.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogBottomFragmentBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.PageDetailResponse
import com.melvorio.overseas.network.model.PageListResponse
import com.melvorio.overseas.ui.imageVideoDetail.ImageGalleryModel
import com.melvorio.overseas.utils.Utils

class BottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Passed as the page size to loadPageList. Since page stays 1, only the first 30 entries
         * are requested, and showPageList reads just the first of them.
         */
        const val PAGE_SIZE = 30

        /**
         * Builds the fragment, stores type under the "type" key and adds it without a container.
         * commitAllowingStateLoss avoids an exception after state is saved, but the commit runs
         * asynchronously, so the returned instance may not be attached yet.
         */
        fun show(fragmentManager: FragmentManager, type: String): BottomDialogFragment {
            return BottomDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString("type", type)
                arguments = bundle
                val ft = fragmentManager.beginTransaction()
                ft.add(this,"BottomDialogFragment")
                ft.commitAllowingStateLoss()
            }
        }
    }

    private var binding: DialogBottomFragmentBinding? = null

    /**
     * Never changes in this class, so every tutorial request asks for page 1.
     */
    private var page = 1

    /**
     * Scoped to this fragment. The factory runs only on first access, building ImageGalleryModel
     * around a new Gone.
     */
    private val viewModel: ImageGalleryModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory() = MyViewModelFactory {
        createImageGalleryModel()
    }

    private fun createImageGalleryModel(): ImageGalleryModel {
        val gone = Gone()
        return ImageGalleryModel(gone)
    }

    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The design_bottom_sheet container is looked up only once the dialog is shown; before
        // then findViewById may return null.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = dialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                // Opens fully expanded, and skipCollapsed makes a downward drag dismiss instead of
                // stopping at the collapsed height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true

                val screenHeight = resources.displayMetrics.heightPixels
                // 90% of the screen height
                val peekHeight = (screenHeight * 0.9).toInt()
                // Changes the existing layout params in place, e.g. a 2000 px tall screen gives an
                // 1800 px sheet.
                val params = sheet.layoutParams
                params.height = peekHeight
                sheet.background= ContextCompat.getDrawable(requireContext(),R.color.white)
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBottomFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments are missing or type matches neither value, nothing loads and the title
        // keeps its layout text.
        val arguments = arguments
        if (arguments != null){
            type = arguments.getString("type")
        }

        dialog?.apply {
            isCancelable = true
            setCanceledOnTouchOutside(true)
        }
        // Observers are bound to viewLifecycleOwner, so updates stop when this view is destroyed.
        observeData()

        loadContent()

        getBinding().run {
            if (type == "tutorial"){
                titleText.text = resources.getString(R.string.using_tutorials)
            }else if(type == "copyright"){
                titleText.text = resources.getString(R.string.copyright_notice)
            }
        }
    }

    private fun loadContent() {
        if (type == "tutorial"){
            viewModel.loadPageList(PAGE_SIZE,page)
        }else if(type == "copyright"){
            viewModel.pageDetail()
        }
    }

    private fun observeData() {
        viewModel.getPageDetail().observe(viewLifecycleOwner){
            showPageDetail(it)
        }
        viewModel.getPageList().observe(viewLifecycleOwner){
            showPageList(it)
        }
    }

    /**
     * Sets the title from data and renders its HTML body. If data or its content is null, infoTv
     * is left unchanged.
     */
    private fun showPageDetail(copyRightRsp: PageDetailResponse) {
        getBinding().run {
            titleContentText.text = copyRightRsp.data?.title
            copyRightRsp.data?.content?.let { htmlText->
                Utils.instance.renderHtml(
                    htmlText,
                    requireContext(),
                    infoTv
                ) {
                    Log.d("testtest", "testtest copyRightRsp call back")
                    // Setting the text to itself on the next frame makes the TextView lay out
                    // again with whatever renderHtml produced.
                    infoTv.post {
                        infoTv.text = infoTv.text

                        nestedScrollView.post {
                            // Measures with the current exact width and an unbounded height so the
                            // scroll view recomputes its content height before requesting layout.
                            nestedScrollView.measure(
                                View.MeasureSpec.makeMeasureSpec(nestedScrollView.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            nestedScrollView.requestLayout()
                        }

                    }
                }
                // Makes links in the rendered text respond to taps.
                infoTv.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun showPageList(pageListRsp: PageListResponse) {
        getBinding().run {
            // Only the first list entry is shown. An empty or null list leaves the title null and
            // skips rendering.
            titleContentText.text = pageListRsp.data?.firstOrNull()?.title
            pageListRsp.data?.firstOrNull()?.content?.let { htmlText->
                Utils.instance.renderHtml(
                    htmlText,
                    requireContext(),
                    infoTv
                ) {
                    Log.d("testtest", "testtest tutorialRsp  call back")
                    // Waits 300 ms after the render callback, then re-lays out and redraws the
                    // whole root.
                    infoTv.postDelayed({
                        root.requestLayout()
                        root.invalidate()
                    }, 300)
                }
                infoTv.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Throws if called before onCreateView has assigned binding.
     */
    fun getBinding(): DialogBottomFragmentBinding {
        return binding!!
    }

}
