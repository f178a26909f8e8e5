/*
 * Presents a bottom sheet with three buttons and reports which one was pressed through a callback.
 * show builds the sheet, keeps the callback in a plain field and adds the fragment. onCreateDialog
 * arranges for configureBottomSheet to run when the sheet is shown, which opens it fully and
 * narrows it to the screen width minus side margins. Each button passes its option constant to the
 * callback and then dismisses the sheet, including the third (cancel) button.
 */
package com.melvorio.overseas.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvorio.overseas.databinding.DialogLivePhotoDownloadBinding

/**
 * 下载选项底部弹窗
 * 提供三个选项，所选选项通过回调返回
 */
class LivePhotoDownloadDialog : BottomSheetDialogFragment() {

    private var binding: DialogLivePhotoDownloadBinding? = null
    val viewBinding: DialogLivePhotoDownloadBinding get() = binding!!

    /**
     * Held only in memory; it is set by show and read by the button handlers.
     */
    private var onOptionSelected: ((Int) -> Unit)? = null

    companion object {
        /**
         * The values passed to the callback: OPTION_FIRST for originalVideoBtn, OPTION_SECOND for
         * livePhotoBtn and OPTION_THIRD for cancelBtn.
         */
        const val OPTION_FIRST = 1
        const val OPTION_SECOND = 2
        const val OPTION_THIRD = 3

        /**
         * 显示弹窗
         */
        fun show(
            supportFragmentManager: FragmentManager,
            onOptionSelected: (Int) -> Unit
        ): LivePhotoDownloadDialog {
            return LivePhotoDownloadDialog().apply {
                this.onOptionSelected = onOptionSelected
            }.also { dialog ->
                supportFragmentManager.beginTransaction()
                    .add(dialog, "LivePhotoDownloadDialog")
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置无标题样式
        setStyle(STYLE_NO_TITLE, com.melvorio.overseas.R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container only exists once the dialog is shown, so sizing and expanding are
        // deferred to this listener.
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(dialog, this, dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLivePhotoDownloadBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after super.onDestroyView; viewBinding throws if it is read
        // afterwards.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            // Back and outside taps close the sheet without calling onOptionSelected, because only
            // the button handlers invoke it.
            isCancelable = true
            dialog.setCanceledOnTouchOutside(true)
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        viewBinding.apply {
            originalVideoBtn.setOnClickListener { onOptionOneClick(this@LivePhotoDownloadDialog, it) }
            livePhotoBtn.setOnClickListener { onOptionTwoClick(this@LivePhotoDownloadDialog, it) }
            cancelBtn.setOnClickListener { onOptionThreeClick(this@LivePhotoDownloadDialog, it) }
        }
    }

    private fun onOptionOneClick(owner: LivePhotoDownloadDialog, v: View) {
        // The callback runs before dismiss, so the caller learns the choice while the sheet is
        // still attached.
        owner.onOptionSelected?.invoke(OPTION_FIRST)
        owner.dismiss()
    }

    private fun onOptionTwoClick(owner: LivePhotoDownloadDialog, v: View) {
        owner.onOptionSelected?.invoke(OPTION_SECOND)
        owner.dismiss()
    }

    private fun onOptionThreeClick(owner: LivePhotoDownloadDialog, v: View) {
        owner.onOptionSelected?.invoke(OPTION_THIRD)
        owner.dismiss()
    }

    private fun configureBottomSheet(bottomSheetDialog: BottomSheetDialog, dialog: LivePhotoDownloadDialog, dialogInterface: DialogInterface) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // Opening straight to the expanded state, with skipCollapsed set, means a downward
            // drag hides the sheet instead of stopping at a collapsed height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            // A transparent container lets the inflated layout's own background and shape show.
            sheet.setBackgroundColor(ContextCompat.getColor(dialog.requireContext(), android.R.color.transparent))
            val dialogMargin = dialog.resources.getDimensionPixelSize(com.melvorio.overseas.R.dimen.dp15)
            val layoutParams = sheet.layoutParams
            // The width leaves a dp15 margin on each side; for example, with a 1080 px screen and
            // dp15 resolving to 45 px, the sheet is 1080 − 90 = 990 px wide.
            layoutParams.width = dialog.resources.displayMetrics.widthPixels - 2 * dialogMargin
            sheet.layoutParams = layoutParams
        }
    }
}
