/*
 * Lets a fragment obtain a photo or video from the camera or the system media picker, and hands
 * back its content Uri through the onImageSelected, onVideoSelected and onCancel callbacks. A
 * choose* call records a PendingAction and checks runtime permissions before starting the matching
 * activity-result launcher. When a rationale is needed, a dialog can send the user to app settings
 * first. Every permission and settings callback reads pendingAction to decide what to launch next,
 * and the result handlers reset it to NONE. Camera capture first inserts a MediaStore entry so the
 * camera app writes into that Uri.
 */
package com.melvorio.overseas.utils

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.melvorio.overseas.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every launcher is registered in a property initializer. AndroidX requires that before the
 * fragment reaches STARTED, so an instance must be created early in the fragment's lifecycle.
 */
class ImagePickerHelper(private val fragment: Fragment) {

    enum class PendingAction { NONE, TAKE_PHOTO, SELECT_GALLERY, SELECT_VIDEO, RECORD_VIDEO }

    var onImageSelected: ((Uri) -> Unit)? = null
    var onVideoSelected: ((Uri) -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    /**
     * Set by each choose* method and read by the permission, settings and launch paths. NONE makes
     * those paths do nothing or report cancellation.
     */
    private var pendingAction = PendingAction.NONE
    /**
     * Inserted by createPhotoUri before the camera starts, and read again by the camera result
     * handler and scanMediaFile.
     */
    private var pendingPhotoUri: Uri? = null
    private var pendingVideoUri: Uri? = null

    /**
     * requestCameraPermission uses this for the CAMERA permission alone. A denial clears
     * pendingAction and reports cancellation.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                if (pendingAction == PendingAction.RECORD_VIDEO) launchVideoRecorder() else launchCamera()
            } else {
                // Permission denied: reset state and report cancellation
                deleteEmptyEntry(
                    when (pendingAction) {
                        PendingAction.TAKE_PHOTO -> pendingPhotoUri
                        PendingAction.RECORD_VIDEO -> pendingVideoUri
                        else -> null
                    }
                )
                pendingAction = PendingAction.NONE
                onCancel?.invoke()
            }
        }

    private val multiplePermissionLauncher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            // If any permission was denied, reset state and report cancellation
            if (result.isNotEmpty() && result.values.any { !it }) {
                pendingAction = PendingAction.NONE
                onCancel?.invoke()
                return@registerForActivityResult
            }
            when (pendingAction) {
                PendingAction.TAKE_PHOTO -> prepareCameraCapture()
                PendingAction.SELECT_GALLERY -> launchGallery()
                PendingAction.SELECT_VIDEO -> launchVideoGallery()
                PendingAction.RECORD_VIDEO -> prepareVideoCapture()
                else -> {}
            }
        }

    /**
     * The pending action is retried whatever result code the settings screen returns. For capture
     * actions the retry inserts a fresh MediaStore entry and checks permissions again rather than
     * assuming they were granted.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resumePendingAction()
        }

    private val cameraLauncher: ActivityResultLauncher<Uri> =
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val uri = pendingPhotoUri
            if (success && uri != null) {
                scanMediaFile()
                onImageSelected?.invoke(uri)
            } else {
                deleteEmptyEntry(uri)
                onCancel?.invoke()
            }
            pendingAction = PendingAction.NONE
        }

    private val videoRecorderLauncher: ActivityResultLauncher<Uri> =
        fragment.registerForActivityResult(ActivityResultContracts.CaptureVideo()) { success ->
            val uri = pendingVideoUri
            if (success && uri != null) {
                scanMediaFile()
                onVideoSelected?.invoke(uri)
            } else {
                deleteEmptyEntry(uri)
                onCancel?.invoke()
            }
            pendingAction = PendingAction.NONE
        }

    private val visualMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Check mime type to determine if it's an image or video
                val mimeType = fragment.activity?.contentResolver?.getType(uri)
                // handled stays false when the matching callback is unset, so a picked item with
                // no listener is reported as a cancellation.
                var handled = false
                if (mimeType?.startsWith("video/") == true) {
                    onVideoSelected?.let {
                        it.invoke(uri)
                        handled = true
                    }
                } else {
                    onImageSelected?.let {
                        it.invoke(uri)
                        handled = true
                    }
                }
                if (handled) {
                    pendingAction = PendingAction.NONE
                    return@registerForActivityResult
                }
            }
            onCancel?.invoke()
            pendingAction = PendingAction.NONE
        }

    fun showSourceDialog(isVideo: Boolean = false) {
        val options = if (isVideo) {
            arrayOf(
                fragment.getString(R.string.record_video),
                fragment.getString(R.string.choose_from_album),
                fragment.getString(R.string.cancel)
            )
        } else {
            arrayOf(
                fragment.getString(R.string.take_photo),
                fragment.getString(R.string.choose_from_album),
                fragment.getString(R.string.cancel)
            )
        }

        // The item index follows the fixed order of options: 0 is capture, 1 is album and 2 is
        // cancel. Dismissing the dialog by back press or an outside tap also calls onCancel.
        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.dialogTheme_photo)
            .setItems(options) { _, which ->
                if (isVideo) {
                    when (which) {
                        0 -> chooseRecordVideo()
                        1 -> chooseVideoFromAlbum()
                        2 -> onCancel?.invoke()
                    }
                } else {
                    when (which) {
                        0 -> chooseTakePhoto()
                        1 -> chooseGallery()
                        2 -> onCancel?.invoke()
                    }
                }
            }
            .setOnCancelListener { onCancel?.invoke() }

        val dialog = builder.create()
        // The window is styled after create() and before show(), so the wrap-content size and
        // background drawable apply to the dialog that appears.
        dialog.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(R.drawable.dialog_bg)
        }
        dialog.show()
    }

    fun chooseTakePhoto() {
        pendingAction = PendingAction.TAKE_PHOTO
        prepareCameraCapture()
    }

    fun chooseGallery() {
        pendingAction = PendingAction.SELECT_GALLERY
        resumeGallery()
    }

    /**
     * Unlike chooseVideoOnly, this goes through launchGallery, which for SELECT_VIDEO opens a
     * picker offering both images and videos.
     */
    fun chooseVideoFromAlbum() {
        pendingAction = PendingAction.SELECT_VIDEO
        resumeGalleryAfterPermission()
    }

    /**
     * Directly launch video picker without showing dialog.
     */
    fun chooseVideoOnly() {
        pendingAction = PendingAction.SELECT_VIDEO
        resumeVideoGallery()
    }

    /**
     * Check if the file chooser parameters indicate video selection.
     */
    fun acceptsVideo(fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        val acceptTypes = fileChooserParams?.acceptTypes
        return acceptTypes?.any { type ->
            type.startsWith("video/") || type == "*/*"
        } == true
    }

    fun chooseRecordVideo() {
        pendingAction = PendingAction.RECORD_VIDEO
        prepareVideoCapture()
    }

    /**
     * Re-enters the preparation step for the recorded action. For SELECT_VIDEO this opens the
     * video-only picker.
     */
    fun resumePendingAction() {
        when (pendingAction) {
            PendingAction.TAKE_PHOTO -> prepareCameraCapture()
            PendingAction.SELECT_GALLERY -> resumeGallery()
            PendingAction.SELECT_VIDEO -> resumeVideoGallery()
            PendingAction.RECORD_VIDEO -> prepareVideoCapture()
            else -> {}
        }
    }

    /**
     * From Q onward the MediaStore row is inserted before the permission check, so the camera has a
     * target Uri; earlier versions check permissions before inserting.
     * If insertion yields null (no activity, or the resolver refuses), the action ends with
     * pendingAction reset.
     */
    private fun prepareCameraCapture() {
        if (awaitsLegacyPermissions()) return
        val uri = createPhotoUri()
        if (uri == null) {
            logError("创建图片URI失败")
            pendingAction = PendingAction.NONE
            onCancel?.invoke()
            return
        }
        pendingPhotoUri = uri

        // From Q onward the entry is placed through RELATIVE_PATH, so only CAMERA is requested.
        // Earlier versions also ask for WRITE_EXTERNAL_STORAGE through ensurePermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestCameraPermission(Manifest.permission.CAMERA)
            return
        }

        ensurePermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * There are three outcomes. If the permission is already held, the capture for the current
     * pendingAction starts. If a rationale is needed, the settings dialog opens carrying that
     * action. Otherwise the system prompt appears.
     */
    private fun requestCameraPermission(permission: String) {
        if (hasPermission(permission)) {
            when (pendingAction) {
                PendingAction.TAKE_PHOTO -> launchCamera()
                PendingAction.RECORD_VIDEO -> launchVideoRecorder()
                else -> {}
            }
        } else if (shouldShowRationale(permission)) {
            showPermissionRationaleDialog(pendingAction)
        } else {
            permissionLauncher.launch(permission)
        }
    }

    /**
     * Below Q the MediaStore insert itself needs the storage permission, so CAMERA and
     * WRITE_EXTERNAL_STORAGE are asked for before it; true means the capture waits for the answer.
     */
    private fun awaitsLegacyPermissions(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        ) return false
        ensurePermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return true
    }

    private fun prepareVideoCapture() {
        if (awaitsLegacyPermissions()) return
        val uri = createVideoUri()
        if (uri == null) {
            logError("创建视频URI失败")
            pendingAction = PendingAction.NONE
            onCancel?.invoke()
            return
        }
        pendingVideoUri = uri

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestCameraPermission(Manifest.permission.CAMERA)
            return
        }

        ensurePermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun resumeGallery() {
        launchGallery()
    }

    private fun resumeVideoGallery() {
        launchVideoGallery()
    }

    private fun resumeGalleryAfterPermission() {
        launchGallery()
    }

    /**
     * All permissions must be held before anything launches. If any one needs a rationale, the
     * settings dialog opens with a null action, so pendingAction keeps its current value when the
     * user goes to settings.
     */
    private fun ensurePermissions(vararg permissions: String) {
        val granted = permissions.all { hasPermission(it) }
        if (granted) {
            when (pendingAction) {
                PendingAction.TAKE_PHOTO -> launchCamera()
                PendingAction.SELECT_GALLERY -> launchGallery()
                PendingAction.SELECT_VIDEO -> launchVideoGallery()
                PendingAction.RECORD_VIDEO -> launchVideoRecorder()
                else -> {}
            }
        } else if (permissions.any { shouldShowRationale(it) }) {
            showPermissionRationaleDialog(null)
        } else {
            multiplePermissionLauncher.launch(arrayOf(*permissions))
        }
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowRationale(permission: String): Boolean {
        return fragment.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * A non-null action is written back to pendingAction before settings opens, so
     * settingsLauncher knows what to resume. The cancel handler, run on back press or an outside
     * tap, skips its reset while the activity is finishing.
     */
    private fun showPermissionRationaleDialog(action: PendingAction?) {
        fragment.activity?.let { ownerActivity ->
            AlertDialog.Builder(ownerActivity)
                .setMessage(fragment.getString(R.string.please_grant_permission_to_access_the_album_or_photos))
                .setPositiveButton(fragment.getString(R.string.set_up)) { _, _ ->
                    action?.let { pendingAction = it }
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", fragment.activity?.packageName, null)
                    settingsLauncher.launch(intent)
                }
                .setNegativeButton(fragment.getString(R.string.cancel)) { _, _ ->
                    pendingAction = PendingAction.NONE
                    onCancel?.invoke()
                }
                .setOnCancelListener {
                    if (!ownerActivity.isFinishing) {
                        pendingAction = PendingAction.NONE
                        onCancel?.invoke()
                    }
                }
                .show()
        }
    }

    private fun launchCamera() {
        pendingPhotoUri?.let { cameraLauncher.launch(it) }
    }

    /**
     * pendingAction picks the filter: SELECT_GALLERY limits the picker to images, SELECT_VIDEO
     * allows images and videos, and any other state reports cancellation without opening anything.
     */
    private fun launchGallery() {
        when (pendingAction) {
            PendingAction.SELECT_GALLERY -> {
                visualMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
            PendingAction.SELECT_VIDEO -> {
                visualMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                )
            }
            else -> {
                onCancel?.invoke()
            }
        }
    }

    private fun launchVideoGallery() {
        Log.d("ImagePicker", "launchVideoGallery: launching video picker")
        visualMediaLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
        )
    }

    private fun launchVideoRecorder() {
        pendingVideoUri?.let { videoRecorderLauncher.launch(it) }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for pendingVideoUri while recording video, otherwise for
     * pendingPhotoUri. Nothing is sent when that Uri is null or no activity is attached.
     */
    private fun scanMediaFile() {
        (if (pendingAction == PendingAction.RECORD_VIDEO) pendingVideoUri else pendingPhotoUri)?.let { uri ->
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            fragment.activity?.sendBroadcast(intent)
        }
    }

    /**
     * The display name follows IMG_yyyyMMdd_HHmmss.jpg in the default locale, so two captures
     * within the same second ask for the same name. Returns null when no activity is attached or
     * the insert fails.
     */
    private fun createPhotoUri(): Uri? {
        val resolver = fragment.activity?.contentResolver
        val name = "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.jpg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/${fragment.getString(R.string.app_name)}")
            }
        }
        return resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * Mirrors createPhotoUri for an mp4 entry under Movies on Q and above. Before Q no
     * RELATIVE_PATH is set.
     */
    private fun createVideoUri(): Uri? {
        val resolver = fragment.activity?.contentResolver
        val name = "VID_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.mp4"
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/${fragment.getString(R.string.app_name)}")
            }
        }
        return resolver?.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    private fun deleteEmptyEntry(uri: Uri?) {
        uri?.let { fragment.activity?.contentResolver?.delete(it, null, null) }
    }

    private fun logError(message: String) {
        // Intentionally does nothing
    }
}
