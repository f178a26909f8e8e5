/*
 * Builds a problem-feedback screen from report categories fetched by the view model. initViews
 * sets the title and requests the categories, and observeViewModel renders the returned groups as
 * cards and closes the screen once a report returns a message. Each rendered category is kept in
 * categoryItems, tying its id to its checkbox and text field. Checkbox listeners keep one item
 * checked and show only its field, text listeners drive the submit button's selected and clickable
 * state, and submitting sends a report per checked item with the "bid" argument.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentProblemFeedbackBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.ReportCate
import com.melvorio.overseas.ui.base.BaseFragment

class ProblemFeedbackFragment : BaseFragment<FragmentProblemFeedbackBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProblemFeedbackBinding
        get() = FragmentProblemFeedbackBinding::inflate

    private val viewModel: ImageGalleryModel by viewModels {
        MyViewModelFactory {
            ImageGalleryModel(Gone())
        }
    }

    /**
     * Filled only by renderCategories and read by submitFeedback and the listeners; it is cleared
     * at the start of each render, so a later category result replaces the existing items.
     */
    private val categoryItems = ArrayList<CategoryItem>()

    private fun initViews() {
        binding.titleBar.run {
            initTitleBar(this)
            titleText.text = getString(R.string.problem_feedback)
        }
        binding.feedbackButton.setOnClickListener {feedback->
            submitFeedback()
        }
        // The result arrives through reportCateResult, whose observer onViewCreated attaches right
        // after initViews returns.
        viewModel.reportCate()
    }

    private fun observeViewModel(){
        viewModel.getLoading().observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.getReportCateResult().observe(viewLifecycleOwner) {
            // A null data list renders nothing and leaves the category area empty.
            it.data?.let {result ->
                renderCategories(result)
            }
        }
        viewModel.getReportResult().observe(viewLifecycleOwner) {
            // Only a non-null msg counts as a finished report: it is shown as a toast and the
            // screen closes, while a null msg leaves the screen open.
            it.msg?.let {
                Log.d("testtest", "testtest  rsp = $it")
                showToast(it)
                navigateBack()
            }
        }
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback() {

        //提交反馈
        val id = arguments?.getInt("bid")
        // With no arguments, id is null and is sent as the string "null"; a missing "bid" key
        // reads as 0. The checkbox listener keeps other items unchecked, so this normally makes
        // one report call.
        for (categoryItem in categoryItems.filter { it.checkBox?.isChecked == true }) {
            // If editText is null, text is null and toString gives the string "null".
            val resultText = categoryItem.editText?.text.toString()
            viewModel.report(categoryItem.id, resultText, id.toString())
        }
    }

    /**
     * Each inner list becomes one vertical rounded card with a 15dp bottom margin and 15dp/10dp
     * padding. For example, [[a, b], [c]] gives two cards with two rows and one row.
     */
    private fun renderCategories(data: List<List<ReportCate>>) {
        categoryItems.clear()
        data.forEach { list ->
            // 创建设置圆角
            val rl = LinearLayout(requireContext())
            rl.orientation = LinearLayout.VERTICAL
            rl.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // The cast holds because layoutParams was just set to a LinearLayout.LayoutParams;
            // changing the margin on it changes the card's params in place.
            val llParams = rl.layoutParams as LinearLayout.LayoutParams
            llParams.bottomMargin = dpToPx(requireContext(), 15)
            rl.setPadding(
                dpToPx(requireContext(), 15),
                dpToPx(requireContext(), 10),
                dpToPx(requireContext(), 15),
                dpToPx(requireContext(), 10)
            )
            rl.setBackgroundResource(R.drawable.white_rounded_corners12)
            for (cate in list) {
                val categoryItem = CategoryItem()
                categoryItem.id = cate.id
                // With a null parent the item's root layout params are not applied, so rl gives
                // the row its own defaults in addView.
                categoryItem.itemView = layoutInflater.inflate(R.layout.problem_feedback_item, null)
                categoryItem.checkBox = categoryItem.itemView?.findViewById(R.id.checkbox)
                val tv: TextView? = categoryItem.itemView?.findViewById(R.id.content_tv)
                categoryItem.editText = categoryItem.itemView?.findViewById(R.id.edit_tev)
                tv?.text = cate.name
                rl.addView(categoryItem.itemView)
                categoryItems.add(categoryItem)
            }
            binding.feedbackRadioGroup.addView(rl)
        }
        // Listeners are attached only after every item exists, so each checkbox listener can reach
        // the full list.
        categoryItems.forEach { item ->
            item.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // The button follows whichever field last changed, even if that field belongs
                    // to an item that is not checked.
                    binding.feedbackButton.isSelected = charSequence?.isNotEmpty() == true
                    binding.feedbackButton.isClickable = charSequence?.isNotEmpty() == true
                }

                override fun afterTextChanged(editable: Editable?) {}
            })
            item.checkBox?.setOnCheckedChangeListener { button, b ->
                if (b) {
                    item.editText?.visibility = View.VISIBLE
                    item.editText?.requestFocus()
                    // 只保留一个选中项
                    categoryItems.filter { it.checkBox != button }.forEach {
                        it.checkBox?.isChecked = false
                        it.editText?.visibility = View.GONE
                    }
                    // Switching items refreshes the button because the newly shown field may
                    // already hold text.
                    item.editText?.text?.let { txt ->
                        binding.feedbackButton.isSelected = txt.isNotEmpty()
                        binding.feedbackButton.isClickable = txt.isNotEmpty()
                    }
                }
            }
        }
    }

    /**
     * All fields stay null until renderCategories fills them in.
     */
    inner class CategoryItem {
        var id: String? = null
        var itemView: View? = null
        var checkBox: CheckBox? = null
        var editText: EditText? = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
    }
}
