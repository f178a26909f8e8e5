/*
 * Hosts a web page in a WebView that can ask the app, through a JavaScript bridge, to save an
 * image to the gallery, and lets that page open the app's image or video picker. setupWebView sets
 * up the title bar, settings, clients and bridge, then loads CREATOR_URL. A bridge call is posted
 * to the UI thread and checked against the current page's scheme and host. On Android 9 and below
 * it then waits for a storage permission. After that the image is downloaded or decoded on a
 * worker thread and saved, with a toast posted back to the main looper. File chooser requests keep
 * the WebView's callback in filePathCallback until the picker listeners registered in onCreate
 * answer it.
 */
package com.melvorio.overseas.ui.me

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.melvorio.overseas.R
import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.databinding.FragmentCreatorBinding
import com.melvorio.overseas.extension.dp
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.ImagePickerHelper
import com.melvorio.overseas.utils.LanguageManager
import com.melvorio.overseas.utils.MediaSaver
import com.melvorio.overseas.utils.PermissionRequester
import com.melvorio.overseas.utils.Utils

class CreatorFragment : BaseFragment<FragmentCreatorBinding>() {

    private var webView: WebView? = null
    /**
     * The WebView's pending file-chooser callback, set by ChromeClient.onShowFileChooser and set
     * back to null after every answer, so each request is answered at most once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var imagePickerHelper: ImagePickerHelper? = null
    private val permissionRequester = PermissionRequester(this)
    /**
     * Image payload waiting on the permission result; both permission callbacks clear it, and
     * onDestroyView drops it.
     */
    private var pendingImageData: String? = null

    /**
     * Blank payloads are ignored; other payloads are saved either at once or after the legacy
     * permission is granted.
     */
    private fun checkPermissionAndSave(imageData: String) {
        if (imageData.isBlank()) return
        // Up to Android 9 writing to shared storage needs the legacy storage permission
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Kept in a field so onAllGranted reads it then; if onDestroyView cleared it first, the
            // null check skips the save.
            pendingImageData = imageData
            permissionRequester.requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                onAllGranted = {
                    pendingImageData?.let { saveImageToGallery(it) }
                    pendingImageData = null
                },
                onDenied = {
                    pendingImageData = null
                    showToast(getString(R.string.please_grant_permission_to_access_the_album_or_photos))
                }
            )
        } else {
            // Android 10 and later need no runtime request here, so the save starts straight away.
            saveImageToGallery(imageData)
        }
    }

    private fun setupWebView() {
        val titleBar = binding.titleBar
        initTitleBar(titleBar)
        // The page supplies its own content, so the title text is left empty.
        titleBar.titleText.setText("")
        titleBar.titleRight.apply {
            isVisible = true
            // Reassigning layoutParams is what applies the 20 dp square size to the close icon.
            layoutParams = layoutParams.apply {
                width = dp(requireContext(), 20)
                height = dp(requireContext(), 20)
            }
            setImageResource(R.drawable.btn_close_black)
            setOnClickListener {
                navigateBack()
            }
        }
            // Back walks the WebView history first and leaves the fragment only when there is no
            // page to return to.
            titleBar.backImage.setOnClickListener {
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    navigateBack()
                }
            }
        binding.progressBar.progress = 0

        webView = binding.webview
        webView?.apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                cacheMode = WebSettings.LOAD_DEFAULT
                // Compatibility mode lets the HTTPS page load some insecure subresources instead
                // of blocking them all.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                allowFileAccess = false
                allowContentAccess = true
                setNeedInitialFocus(true)
                // Token format: "mp-app/android/<language>/<version>/<package tag>/<channel>",
                // then prefixed with "melvorio/".
                var customUserAgent = "mp-app/android/"+LanguageManager.getLanguage()+"/"+Utils.getAppVersion()+"/"+Utils.getAppPackageTag()+"/"+Utils.getAppChannel(SuperApplication.appContext)
                customUserAgent = "melvorio/$customUserAgent"
                Log.d("testtest","testtest   userAgent = $customUserAgent")
                // The token is appended to the WebView's default agent after a space, so the
                // default string is kept.
                userAgentString = "$userAgentString $customUserAgent"
            }

            webViewClient = WebClient()
            webChromeClient = ChromeClient(binding, this@CreatorFragment)

            // JavascriptInterface methods run on a WebView background thread, so post moves the
            // work to the UI thread, where url can be read; saves are honoured only while the
            // current page matches CREATOR_URL.
            addJavascriptInterface(
                CreatorJavascriptInterface { imageData ->
                    post {
                        if (isCreatorPage(url)) {
                            checkPermissionAndSave(imageData)
                        }
                    }
                },
                JS_INTERFACE_NAME
            )

            loadUrl(CREATOR_URL)
        }
    }

    private fun isCreatorPage(pageUrl: String?): Boolean {
        val page = pageUrl?.let { Uri.parse(it) } ?: return false
        val home = Uri.parse(CREATOR_URL)
        return page.scheme.equals(home.scheme, ignoreCase = true) &&
            page.host.equals(home.host, ignoreCase = true)
    }

    private fun saveImageToGallery(imageData: String) {
        // Returns when the fragment is detached; the application context is used because the save
        // can outlive the fragment.
        val appContext = context?.applicationContext ?: return
        Thread { saveImageInBackground(imageData, appContext) }.start()
    }

    private fun saveImageInBackground(imageData: String, appContext: Context) {
        // runCatching covers the download, decode and save, so any exception ends in the failure
        // toast.
        runCatching {
            // Remote URLs are fetched through Glide into a cached file; submit().get() blocks,
            // which is why this runs on a worker thread.
            if (imageData.startsWith("http://") || imageData.startsWith("https://")) {
                val sourceFile = Glide.with(appContext)
                    .downloadOnly()
                    .load(imageData)
                    .submit()
                    .get()
                sourceFile.inputStream().use { inputStream ->
                    MediaSaver.saveJpegToGallery(
                        context = appContext,
                        sourceStream = inputStream,
                        displayName = "melvorio_${System.currentTimeMillis()}.jpg"
                    )
                }
            } else {
                // Data URL: the Base64 payload follows the first comma
                val encoded = imageData.substringAfter(',')
                // With no comma, substringAfter returns the whole string, so bare Base64 also
                // works; malformed input throws and is caught above.
                val bytes = Base64.decode(encoded, Base64.DEFAULT)
                bytes.inputStream().use { inputStream ->
                    MediaSaver.saveJpegToGallery(
                        context = appContext,
                        sourceStream = inputStream,
                        displayName = "melvorio_${System.currentTimeMillis()}.jpg"
                    )
                }
            }
        }.onSuccess {
            // These callbacks run on the worker thread, so messages go through showMessage.
            showMessage(R.string.image_saved_successfully)
        }.onFailure { throwable ->
            Log.e(TAG, "Failed to save WebView image", throwable)
            showMessage(R.string.image_save_failed)
        }
    }

    /**
     * Posts to the main looper and checks isAdded, because a save can finish after the fragment is
     * detached, when getString would fail.
     */
    private fun showMessage(resId: Int) {
        Handler(Looper.getMainLooper()).post {
            if (isAdded) {
                showToast(getString(resId))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every picker outcome answers and clears filePathCallback; cancel sends null so the
        // WebView treats it as no file chosen and allows another request.
        imagePickerHelper = ImagePickerHelper(this).apply {
            onImageSelected = { imageUri ->
                filePathCallback?.onReceiveValue(arrayOf(imageUri))
                filePathCallback = null
            }
            onVideoSelected = { videoUri ->
                filePathCallback?.onReceiveValue(arrayOf(videoUri))
                filePathCallback = null
            }
            onCancel = {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }

    /**
     * The bridge is removed and references dropped before super, so later page calls can no longer
     * reach this fragment.
     */
    override fun onDestroyView() {
        webView?.removeJavascriptInterface(JS_INTERFACE_NAME)
        webView = null
        pendingImageData = null
        super.onDestroyView()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreatorBinding =
        FragmentCreatorBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    /**
     * Returning false lets the WebView load every navigation itself, keeping links inside this
     * view.
     */
    private class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean = false
    }

    private class ChromeClient(
        private val binding: FragmentCreatorBinding,
        private val fragment: CreatorFragment
    ) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.progressBar.apply {
                progress = newProgress
                // The bar shows while loading and is hidden once progress reaches 100.
                visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // A still-pending earlier callback is answered with null before being replaced, since
            // the WebView waits on each one.
            fragment.filePathCallback?.onReceiveValue(null)
            fragment.filePathCallback = filePathCallback
            val acceptsVideo = fragment.imagePickerHelper?.acceptsVideo(fileChooserParams) == true
            fragment.imagePickerHelper?.showSourceDialog(acceptsVideo)
            // Returning true tells the WebView the chooser is handled and the callback will be
            // invoked later.
            return true
        }
    }

    companion object {
        private const val TAG = "CreatorFragment"
        /**
         * Page script reaches the bridge as window.MelvoRio.saveImage(data).
         */
        private const val JS_INTERFACE_NAME = "MelvoRio"
        private val CREATOR_URL: String get() = EndpointConfig.getCreatorUrl()
    }
}
