/*
 * Shows a centered, cancelable dialog whose title bar has only a close icon, and whose body shows
 * the rule text from AppStore.lotteryHome. When that text is missing or blank, a string resource
 * is shown instead. The view binding exists only from onCreateView to onDestroyView. onViewCreated
 * sets up the title bar and text, and onStart sizes the window as fractions of the screen. The
 * companion show adds a new instance under a fixed tag.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogLotteryRuleBinding
import com.melvorio.overseas.utils.AppStore

class LotteryRuleDialog : DialogFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; getBinding throws if used outside
     * that span.
     */
    private var binding: DialogLotteryRuleBinding? = null
    private val getBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLotteryRuleBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy, which a later
        // onCreateView will replace.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart because the dialog and its window exist by then; params stays
        // null if either is absent.
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.CENTER
        val displayMetrics = resources.displayMetrics
        // getFraction with base and pbase of 1 returns the plain multiplier, so a fraction of 80%
        // on a 1080-pixel-wide screen gives 864 pixels.
        params?.width =
            (displayMetrics.widthPixels * resources.getFraction(
                R.fraction.lottery_child_dialog_width_percent,
                1,
                1
            )).toInt()
        params?.height =
            (displayMetrics.heightPixels * resources.getFraction(
                R.fraction.lottery_child_dialog_height_percent,
                1,
                1
            )).toInt()
        // Writing the attributes back is what applies the new gravity and size to the window.
        dialog?.window?.attributes = params
        dialog?.apply {
            isCancelable = true
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.titleBar.backImage.visibility = View.GONE
        getBinding.titleBar.titleRight.visibility = View.VISIBLE
        getBinding.titleBar.titleRight.setImageResource(R.drawable.close1)
        // Make the close icon a fixed square
        val closeView = getBinding.titleBar.titleRight
        val size = closeView.resources.getDimensionPixelSize(R.dimen.dp20)
        val layoutParams = closeView.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        closeView.layoutParams = layoutParams
        getBinding.titleBar.titleRight.setOnClickListener { dismiss() }
        getBinding.titleBar.titleText.text = getString(R.string.lottery_rule_entry)
        showRuleText()
    }

    private fun showRuleText() {
        // takeIf turns a blank string into null, so whitespace-only rule text also falls back to
        // the default message.
        val text = AppStore.lotteryHome?.ruleText
            ?.takeIf { it.isNotBlank() }
            ?: getString(R.string.lottery_no_rules)
        getBinding.ruleContentTv.text = text
    }

    companion object {
        /**
         * commitAllowingStateLoss lets this run after state is saved, but the add may then be lost
         * on restore. The instance is returned before the transaction has run.
         */
        fun show(fragmentManager: FragmentManager): LotteryRuleDialog {
            return LotteryRuleDialog().also { dialog ->
                fragmentManager.beginTransaction()
                    .add(dialog, "LotteryRuleDialog")
                    .commitAllowingStateLoss()
            }
        }
    }
}
