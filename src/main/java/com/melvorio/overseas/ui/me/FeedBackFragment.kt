/*
 * Collects complaint text, a contact email and up to four screenshots, then hands them to the view
 * model. Picked images are kept in selectedImages and shown as removable thumbnails. On submit,
 * the input is checked first. The screenshots are then uploaded one at a time, and each returned
 * URL is gathered in uploadedUrls. Feedback is submitted only after the last upload, and a result
 * from the view model pops this screen off the back stack.
 */
package com.melvorio.overseas.ui.me

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentFeedbackBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.extension.showFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.upload.FileUploader
import com.melvorio.overseas.ui.base.BaseActivity
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.ImagePickerHelper
import com.melvorio.overseas.utils.UriFileResolver

/**
 * 投诉意见 反馈
 */
class FeedBackFragment : BaseFragment<FragmentFeedbackBinding>() {

    /**
     * Scoped to this fragment by viewModels; the factory lambda supplies the MeViewModel instance.
     */
    private val viewModel: MeViewModel by viewModels {
        MyViewModelFactory { MeViewModel(Gone()) }
    }

    /**
     * Screenshots picked but not yet uploaded. The upload chain removes entries from the front, so
     * it is empty once every image has been sent.
     */
    private val selectedImages = ArrayList<Uri>()
    /**
     * URLs returned by the uploader, in upload order. They are passed on only when at least one
     * exists.
     */
    private var uploadedUrls = ArrayList<String>()
    private var imagePickerHelper: ImagePickerHelper? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeedbackBinding =
        FragmentFeedbackBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化图片选择
        imagePickerHelper = ImagePickerHelper(this)
        // Every picked image goes straight to addScreenshot, which also refreshes the count label
        // and the add button.
        imagePickerHelper?.onImageSelected = { uri ->
            addScreenshot(uri)
        }

        // 设置标题
        initTitleBar(binding.titleBar)
        binding.titleBar.titleText.text = getString(R.string.complain_about_the_aPP)

        // 设置截图标题
        binding.imageTitle.text = String.format(getString(R.string.screenshot), 0)

        // 截图添加按钮
        binding.imageButton.setOnClickListener {
            // Unreachable once four screenshots are selected, because addScreenshot hides this
            // button.
            imagePickerHelper?.chooseGallery()
        }

        // 常见问题
        binding.faqLayout.setOnClickListener {
            showFragment(
               FaqFragment(), requireActivity(), this, "FaqFragment"
            )
        }

        // 提交按钮
        binding.commitButton.setOnClickListener {
            trySubmit()
        }

        // 文本输入监听
        binding.touSuEdit.addTextChangedListener(
            ContentTextWatcher(binding, this)
        )
        // Both watchers set or clear the same error messages that validateInput uses, so errors
        // update while the user types.
        binding.emailInoutEdit.addTextChangedListener(
            EmailTextWatcher(binding, this)
        )

        // 观察结果
        observeResult()
    }

    /**
     * 添加截图到 UI
     */
    private fun addScreenshot(uri: Uri) {
        // Crops each thumbnail to fill its view, then rounds the corners by 8dp.
        var mTransformation = MultiTransformation<Bitmap>(
            CenterCrop(), RoundedCorners(dpToPx(requireContext(), 8)))
        selectedImages.add(uri)
        // Inflated without a parent; addView then gives it a 77dp square size and a 10dp right
        // gap.
        val imageView = layoutInflater.inflate(R.layout.include_image_up, null)
        binding.imageLayout.addView(imageView,
            LinearLayout.LayoutParams(dpToPx(requireContext(),77),dpToPx(requireContext(),77)).apply {
                rightMargin = dpToPx(requireContext(),10)
            })
        val image = imageView.findViewById<ImageView>(R.id.image1)
        Glide.with(requireContext()).load(uri).transform(mTransformation).into(image)
        // Closing removes both the view and its Uri, then recomputes visibility and count exactly
        // as after an add.
        imageView.findViewById<ImageView>(R.id.image_close1).setOnClickListener {
            binding.imageLayout.removeView(imageView)
            selectedImages.remove(uri)
            binding.imageButton.visibility = if (selectedImages.size < 4) View.VISIBLE else View.GONE
            binding.imageTitle.text = String.format(getString(R.string.screenshot), selectedImages.size)
        }
        // For example, the fourth add makes the size 4, so the button is hidden; removing one
        // leaves 3 and shows it again.
        binding.imageButton.visibility = if (selectedImages.size < 4) View.VISIBLE else View.GONE
        binding.imageTitle.text = String.format(getString(R.string.screenshot), selectedImages.size)
    }

    /**
     * 校验输入
     */
    private fun validateInput(): Boolean {
        val content = binding.touSuEdit.text.toString()
        val email = binding.emailInoutEdit.text.toString()

        // Content is checked before email; if it is empty, the email field's error is left as it
        // was.
        if (content.isEmpty()) {
            binding.touSuEidtLayout.error = getString(R.string.complait_content_empty)
            return false
        }
        binding.touSuEidtLayout.error = null

        if (email.isEmpty()) {
            binding.emailInputLayout.error = getString(R.string.email_not_empty)
            return false
        }
        binding.emailInputLayout.error = null

        return true
    }

    /**
     * 提交反馈（截图全部上传后或无截图时调用）
     */
    private fun submitFeedback() {
        val content = binding.touSuEdit.text.toString()
        val email = binding.emailInoutEdit.text.toString()
        // Sends null rather than an empty list when no screenshot URL was collected.
        val images = uploadedUrls.takeIf { it.isNotEmpty() }
        viewModel.submitFeedback(content, email, images)
    }

    /**
     * 观察反馈结果
     */
    private fun observeResult() {
        // Any emitted value closes the screen. When nested, it pops the parent's child manager;
        // otherwise it pops the activity's manager.
        viewModel.getFeedbackResult().observe(viewLifecycleOwner) {
            (if (parentFragment != null) parentFragment?.childFragmentManager
                    else (activity as BaseActivity<*>).supportFragmentManager
                    )?.popBackStack()

        }
    }

    /**
     * 尝试提交：先校验，再上传截图，最后提交反馈
     */
    private fun trySubmit() {
        if (!validateInput()) return
        // Starts the upload chain with the first image; with no screenshots, it submits at once.
        if (selectedImages.isNotEmpty()) uploadImage(selectedImages[0])
        else submitFeedback()
    }

    /**
     * 上传图片
     */
    private fun uploadImage(uri: Uri) {
        // Removing the Uri first lets the callback pick the next image. With A and B, A is
        // uploaded, then B, then the list is empty and submitFeedback runs.
        selectedImages.remove(uri)
        val file = UriFileResolver.resolveFile(requireContext(), uri)
        // Only the middle callback continues the chain. If the upload fails, the user is told and
        // the image is kept for the next submit; if the file cannot be resolved, neither the next
        // upload nor submitFeedback is reached.
        if (file != null) FileUploader(requireContext()).uploadFileRx(file, { }, { result ->
            result.data?.url?.let { imageUrl -> uploadedUrls.add(imageUrl) }
            if (selectedImages.isNotEmpty()) uploadImage(selectedImages[0]) else submitFeedback()
        }, {
            selectedImages.add(0, uri)
            if (isAdded) showToast(getString(R.string.screenshot_upload_failed))
        })
        else selectedImages.add(0, uri)
    }
}
