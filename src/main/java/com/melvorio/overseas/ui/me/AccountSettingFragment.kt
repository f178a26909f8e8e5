/*
 * Shows the signed-in user's avatar and name from AppStore.profile and lets the user change
 * either, deregister or log out. A picked image is resolved to a file and uploaded by
 * FileUploader. The returned url then goes to MeViewModel.editProfile, and the thumbnail is shown
 * with a circle crop. The name in nameTv is saved each time the fragment stops. Logout asks for
 * confirmation, calls viewModel.logout and waits for the combined result, which replaces the
 * stored profile and config and clears the access token before navigating back.
 */
package com.melvorio.overseas.ui.me

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentAccountSettingBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.UploadResponse
import com.melvorio.overseas.network.upload.FileUploader
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.dialog.DeregisterDialogFragment
import com.melvorio.overseas.ui.dialog.TwoButtonDialogFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.ImagePickerHelper
import com.melvorio.overseas.utils.UriFileResolver
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver

class AccountSettingFragment : BaseFragment<FragmentAccountSettingBinding>() {
    /**
     * Built in onCreate, before any view exists, so it is ready by the time the avatar click
     * listener can fire.
     */
    private var imagePickerHelper: ImagePickerHelper? = null
    
    /**
     * Both edits go through one editProfile call, and each caller passes null for the field it
     * leaves unchanged.
     */
    private fun saveProfile(username: String?, avatar: String?) {
        viewModel.editProfile(username, avatar)
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }

        // The state is cleared before navigateBack, and commit writes the preference removal
        // synchronously, so the previous screen already sees the logged-out state.
        viewModel.getProfileConfigLogoutResult().observe(viewLifecycleOwner, EventObserver { (profileResponse, configResponse, logOutResponse) ->
            Log.d("testtest", "testtest logOutResponse = ${logOutResponse.data}, profile = ${profileResponse.data}")

            AppStore.profile = profileResponse.data
            AppStore.config = configResponse.data

            EndpointConfig.accessToken = null
            Utils.getPrefs()?.edit()?.remove("Authorization")?.commit()

            navigateBack()
        })
    }
    
    /**
     * Scoped to this fragment; the factory is used only when no instance exists yet in its store.
     */
    private val viewModel: MeViewModel by viewModels { createViewModelFactory() }
    
    /**
     * Reads whatever nameTv holds at stop time, so the name is saved without a save button.
     */
    private fun saveUsername() {
        val newUsername = binding.nameTv.text.toString()
        if (newUsername == "1" || EndpointConfig.accessToken == null) {
            return
        }
        saveProfile(newUsername, null)
    }

    /**
     * When data is null, nothing is saved or displayed.
     */
    private fun applyUploadedAvatar(uploadResponse: UploadResponse) {
        uploadResponse.data?.apply {
            saveProfile(null, url)
            Glide.with(requireContext()).load(thumb)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(binding.avatarImage)
        }
    }
    
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return MyViewModelFactory { createViewModel() }
    }
    
    /**
     * Each call builds a new MeViewModel; viewModels calls it only when no instance exists yet.
     */
    private fun createViewModel(): MeViewModel {
        return MeViewModel(Gone())
    }
    
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAccountSettingBinding
        get() = FragmentAccountSettingBinding::inflate
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val helper = ImagePickerHelper(this)
        // Runs after the user picks an image. A uri that resolves to no file is ignored and
        // nothing is uploaded.
        helper.onImageSelected = { uri ->
            val file = UriFileResolver.resolveFile(requireContext(), uri)
            if (file != null) {
                val uploader = FileUploader(requireContext())
                uploader.uploadFileRx(
                    file = file,
                    onProgress = {},
                    onComplete = {
                        applyUploadedAvatar(it)
                    },
                    onError = {
                        if (isAdded) showToast(getString(R.string.avatar_upload_failed))
                    }
                )
            }
            
        }
        imagePickerHelper = helper
    }
    
    /**
     * Leaving the screen, backgrounding the app or a configuration change each send the current
     * name, even when it is unchanged.
     */
    override fun onStop() {
        super.onStop()
        saveUsername()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar(binding.titleBar)

        binding.titleBar.titleText.text = resources.getString(R.string.set_up)
        
        // Without a stored profile, the avatar and name keep their layout defaults; a missing or
        // failing avatar shows app_logo.
        AppStore.profile
            ?.apply {
                Glide.with(requireContext()).load(avatar)
                    .apply(RequestOptions().error(R.drawable.app_logo).placeholder(R.drawable.app_logo).dontAnimate())
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.avatarImage)
                binding.nameTv.setText(username!!)
            }
        
        binding.updateAvatarTv.setOnClickListener {
            imagePickerHelper?.showSourceDialog()
        }
        
        binding.updateNameTv.setOnClickListener {
            // Only focuses the field; the edit is saved in onStop.
            binding.nameTv.requestFocus()
        }
        
        binding.disregisterBtn.setOnClickListener {
            // Uses the activity's fragment manager, so the dialog is owned by the activity rather
            // than this fragment.
            DeregisterDialogFragment.show(activity?.supportFragmentManager!!)
        }
        
        binding.logoutBtn.setOnClickListener {
            activity?.let { activity ->
                TwoButtonDialogFragment.newInstance(activity.supportFragmentManager,
                    "",
                    activity.getString(R.string.about_to_log_out_please_confirm),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.ok)).apply {
                    // Cancel does nothing, and OK starts logout, whose result arrives through
                    // observeViewModel.
                    listener = object : TwoButtonDialogFragment.ButtonClickListener {
                        override fun onLeftClick() {
                        }
                        
                        override fun onRightClick() {
                            this@AccountSettingFragment.viewModel.logout()
                        }
                    }
                }
            }
        }
        // Registered here because the observers are tied to viewLifecycleOwner, which exists only
        // once the view is created.
        observeViewModel()
    }


}
