/*
 * Shows a wallpaper detail page whose preview card flips between a lock-screen look and a desktop
 * look, with a thumbnail picker, favorite toggle, creator link and tutorial popup. The item
 * arrives in the arguments and later from view-model events; bindRecommend turns it into
 * imageList, rebuilds the thumbnails and loads the background. A vertical drag on the card goes
 * through onSwipeProgress while the finger moves, then animateSwitch on release, which ends in
 * applyWallpaperIndex (commit) or resetSwitchState (roll back). Taps and thumbnail clicks go
 * through selectIndex and preloadWallpaper to the same applyWallpaperIndex. isSwitching keeps
 * these paths from overlapping, and lockIndex/desktopIndex remember the last image chosen in each
 * mode.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.MaterialContainerTransform
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentInteractiveWallpaperBinding
import com.melvorio.overseas.extension.showInActivity
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.dialog.HdBzTutorialBottomDialogFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 互动壁纸页面。
 */
class InteractiveWallpaperFragment : Hilt_InteractiveWallpaperFragment<FragmentInteractiveWallpaperBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentInteractiveWallpaperBinding
        get() = FragmentInteractiveWallpaperBinding::inflate

    override val adBottomAnchor: View
        get() = binding.contentView

    override val adTopAnchor: View
        get() = binding.root

    override fun shouldShowAdOverlay(): Boolean = false

    /**
     * Item being shown; replaced by favorite and detail events. While null, bindRecommend,
     * openCreatorHome and toggleFavorite do nothing.
     */
    private var recommend: BzRecommend? = null
    /**
     * Non-blank image URLs of the item; replaced only inside bindRecommend, which also resets the
     * indexes.
     */
    private var imageList = listOf<String>()
    /**
     * Index into imageList of the wallpaper on the card, shared by both modes; labels show it plus
     * one.
     */
    private var currentIndex = 0
    /** 锁屏 / 桌面各自记住的壁纸位置。 */
    private var lockIndex = 0
    /**
     * Starts at 1 when there are at least two images, so the desktop side begins on the second
     * image.
     */
    private var desktopIndex = 0
    /**
     * Can only become true when imageList has more than one entry.
     */
    private var isPickerOpen = false
    /**
     * Set when a swipe is claimed or a preload starts; cleared by applyWallpaperIndex,
     * resetSwitchState or a failed load. While true, new swipes and selectIndex are ignored.
     */
    private var isSwitching = false
    /**
     * True once swipe progress has crossed FLIP_THRESHOLD and the layers already show the target
     * mode; animateSwitch uses it to pick a one-phase or two-phase animation.
     */
    private var isBackSide = false
    /**
     * When true, loadWallpaperBackground loads the full image directly instead of the thumbnail
     * with the gallery listener.
     */
    private var noSharedTransition = false
    /**
     * Glide target of the latest preload; cleared before a new preload, when a swipe starts and in
     * onDestroyView, so an old result cannot be applied.
     */
    private var pendingTarget: CustomTarget<Drawable>? = null
    /** 当前是否为锁屏预览。 */
    private var isLockScreen = true

    /** 弹出 HD 壁纸教程 BottomSheet；[markShown] 为 true 时同步记录本地已展示标记。 */
    private fun showHdTutorial(markShown: Boolean) {
        // Null when the config is missing or the URL is blank; the user gets a toast and no shown
        // marker is written.
        val url = AppStore.config?.hdBzTutorialUrl?.takeIf { it.isNotBlank() }
        if (url == null) {
            showToast(getString(R.string.interactive_tutorial_unavailable))
            return
        }
        // Uses the same preference key as showTutorialIfNeeded, so opening it by hand also stops
        // the automatic popup.
        if (markShown) {
            Utils.getPrefs()?.edit()?.putBoolean("hd_bz_tutorial_shown", true)?.apply()
        }
        HdBzTutorialBottomDialogFragment.show(childFragmentManager, url)
    }

    /** 根据接口返回的多张图片构建底部缩略图列表。 */
    private fun buildPreviewItems() {
        // Removes the old thumbnails so a rebuild never appends duplicates.
        binding.wallpaperList.removeAllViews()
        val padding = resources.getDimensionPixelSize(R.dimen.dp16)
        val itemWidth = resources.getDimensionPixelSize(R.dimen.dp64)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.dp114)
        val labelHeight = resources.getDimensionPixelSize(R.dimen.dp24)
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.dp12)
        val textSize = resources.getDimension(R.dimen.sp12)

        // Each entry is a vertical LinearLayout with the thumbnail as child 0 and the label as
        // child 1; updateSelectionStates and updatePageLabels read children at these positions.
        imageList.forEachIndexed { index, url ->
            val item = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(0, 0, padding, 0)
                // Goes through selectIndex, so clicks during a switch or on the current image are
                // ignored.
                setOnClickListener { selectIndex(index) }
            }

            val thumb = AppCompatImageView(requireContext()).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                foreground = ContextCompat.getDrawable(requireContext(), R.drawable.image_gallery_item_selector)
                layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
            }
            val label = TextView(requireContext()).apply {
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                // The label is the mode string followed by the one-based position, e.g. index 2
                // gives mode text plus "3"; updatePageLabels rewrites it when the mode changes.
                text = getString(if (isLockScreen) R.string.lock_screen else R.string.desktop) + (index + 1)
                layoutParams = LinearLayout.LayoutParams(itemWidth, labelHeight)
            }

            Glide.with(this)
                .load(url)
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .into(thumb)
            item.addView(thumb)
            item.addView(label)
            binding.wallpaperList.addView(item)
        }

        // The panel shows with a single image, but setPickerVisible still refuses to open the
        // picker until there are two.
        binding.modePanel.isVisible = imageList.size >= 1
        // Every rebuild closes the picker, then marks the current thumbnail.
        setPickerVisible(false)
        updateSelectionStates()
    }

    private fun selectIndex(index: Int) {
        // Ignores taps during a switch, on the image already shown, or with an index outside the
        // list.
        if (isSwitching || index == currentIndex || index !in imageList.indices) return
        preloadWallpaper(index)
    }

    private fun setPickerVisible(show: Boolean) {
        // With zero or one image the picker stays closed even when show is true; the mode button's
        // selected state mirrors it.
        isPickerOpen = show && imageList.size > 1
        binding.modeButton.isSelected = isPickerOpen
        binding.wallpaperPicker.isVisible = isPickerOpen
        binding.pickerScrim.isVisible = isPickerOpen
        // Opening starts at alpha 0 and fades to 1 over PICKER_FADE_MS; closing hides it at once
        // with alpha back at 1, without a fade-out.
        binding.wallpaperPicker.alpha = if (isPickerOpen) 0f else 1f
        if (isPickerOpen) {
            binding.wallpaperPicker.animate()
                .alpha(1f)
                .setDuration(PICKER_FADE_MS)
                .start()
        }
    }

    /**
     * Duration is the remaining share of BASE_ANIMATION_DURATION when committing and the elapsed
     * share when rolling back, at least 120 ms. Example: progress 0.3 gives 420 × 0.7 = 294 ms to
     * commit, or 420 × 0.3 = 126 ms to roll back; progress 0.1 rolled back gives 42, raised to
     * 120.
     */
    private fun animateSwitch(direction: Int, targetIndex: Int, startProgress: Float, shouldCommit: Boolean) {
        val duration = (BASE_ANIMATION_DURATION * if (shouldCommit) 1f - startProgress else startProgress)
            .toLong()
            .coerceAtLeast(120L)
        // A negative direction comes from a downward drag and targets the lock screen; positive
        // targets the desktop.
        val switchLockScreen = direction < 0
        val targetLockScreen = if (shouldCommit) switchLockScreen else isLockScreen
        
        // Already flipped and committing: the layers show the target mode, so they only fade up to
        // full before the index is applied.
        if (shouldCommit && isBackSide) {
            animateFrames(1f, duration) {
                applyWallpaperIndex(targetIndex, switchLockScreen)
            }
            return
        }
        // Not flipped and rolling back: the layers still show the current mode, so they fade back
        // to full and the switch state is cleared.
        if (!shouldCommit && !isBackSide) {
            animateFrames(1f, duration) {
                resetSwitchState()
            }
            return
        }

        // Remaining cases (flipped but rolled back, or committed before the flip) fade out over
        // the first half, swap the layers to targetLockScreen (the current mode when rolling
        // back), then fade in over the rest; 294 ms splits into 147 + 147, and 125 ms into 62 +
        // 63.
        animateFrames(0f, duration / 2) {
            // 切换为目标模板
            setLayersVisibility(binding.currentTemplate, binding.currentFrame, targetLockScreen)
            // 若目标是桌面，则先把桌面图层置为透明，由后半段动画淡入
            if (!targetLockScreen) setDesktopLayersAlpha(0f)

            animateFrames(1f, duration - duration / 2) {
                if (shouldCommit) {
                    applyWallpaperIndex(targetIndex, switchLockScreen)
                } else {
                    resetSwitchState()
                }
            }
        }
    }

    /**
     * Drops the preview load on the next layer and hides the next page; currentIndex and the mode
     * stay as they were.
     */
    private fun resetSwitchState() {
        Glide.with(this).clear(binding.nextWallpaper)
        binding.nextPage.isVisible = false
        isBackSide = false
        isSwitching = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupGestureListener() {
        // Gesture state lives in locals captured by the listener, so it carries across the events
        // of one touch; direction 0 means no vertical swipe has been claimed yet.
        var startX = 0f
        var startY = 0f
        var direction = 0
        var targetIndex = 0
        var progress = 0f
        // Device touch slop in pixels; separates taps from drags and vertical from noise.
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop.toFloat()

        binding.previewCard.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    direction = 0
                    progress = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - startX
                    val dy = event.y - startY
                    // A swipe is claimed at most once per gesture, only when no switch is running
                    // and there are images.
                    if (direction == 0 && !isSwitching && imageList.isNotEmpty()) {
                        // 识别上下滑动手势
                        if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                            // Finger moving up (dy < 0) gives 1, toward the desktop; moving down
                            // gives -1, toward the lock screen.
                            val swipeDirection = if (dy < 0) 1 else -1
                            val isSwipeUpNext = swipeDirection < 0 // swipeDirection < 0 表示向下滑，切换到锁屏
                            // Only a drag toward the other mode starts a switch: on the lock
                            // screen only an upward drag, on the desktop only a downward one. A
                            // drag the other way leaves direction at 0, and release does nothing
                            // unless it was within slop.
                            if (isSwipeUpNext != isLockScreen) {
                                direction = swipeDirection
                                // Starts from the image last used in the target mode.
                                targetIndex = if (swipeDirection < 0) lockIndex else desktopIndex
                                isSwitching = true
                                isBackSide = false
                                // Discards any earlier preload target so its callback cannot
                                // overwrite the swipe.
                                pendingTarget?.let { Glide.with(this).clear(it) }
                                pendingTarget = null
                                // INVISIBLE rather than GONE keeps the next page laid out while it
                                // is hidden.
                                binding.nextPage.visibility = View.INVISIBLE
                                
                                // 设置下一屏的背景预览
                                val currentDrawable = binding.currentWallpaper.drawable
                                // The current image serves as placeholder and error image, so the
                                // next layer is never blank while loading or after a failure.
                                Glide.with(this).load(imageList[targetIndex]).centerCrop()
                                    .placeholder(currentDrawable)
                                    .error(currentDrawable)
                                    .into(binding.nextWallpaper)
                            }
                        }
                    }

                    if (direction != 0) {
                        // Progress is finger travel in the swipe direction over 55% of the card
                        // height, clamped to [0, 1]. Example: card 1000 px, upward drag of 275 px
                        // with direction 1 gives 275 / 550 = 0.5, exactly the flip point; dragging
                        // back past the start gives 0.
                        progress = (-dy * direction / (binding.previewCard.height * 0.55f)).coerceIn(0f, 1f)
                        onSwipeProgress(direction, progress)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (direction != 0) {
                        // Commit depends only on distance: at least dp48 pixels from the start in
                        // the swipe direction. Progress only sets the animation length.
                        val isCommit = (-(event.y - startY) * direction) >= resources.getDimensionPixelSize(R.dimen.dp48)
                        animateSwitch(direction, targetIndex, progress, isCommit)
                    } else {
                        val moveX = event.x - startX
                        val moveY = event.y - startY
                        // A touch that stays within slop on both axes counts as a tap and moves to
                        // the next image, wrapping around: with 3 images, index 2 goes to 0.
                        if (abs(moveX) < touchSlop && abs(moveY) < touchSlop) {
                            if (imageList.size > 1) selectIndex((currentIndex + 1) % imageList.size)
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (direction != 0) {
                        // A cancelled gesture always rolls back.
                        animateSwitch(direction, targetIndex, progress, false)
                    }
                }
            }
            // Consumes every event so the card receives the whole stream of each gesture.
            true
        }
    }

    /** 同步缩略图列表的选中态。 */
    private fun updateSelectionStates() {
        // Assumes the thumbnail is child 0 of each entry, as buildPreviewItems creates them.
        for (index in 0 until binding.wallpaperList.childCount) {
            val item = binding.wallpaperList.getChildAt(index) as? ViewGroup ?: continue
            val thumb = item.getChildAt(0) as? ImageView
            thumb?.isSelected = index == currentIndex
        }
    }

    /** 按锁屏 / 桌面模式设置模板与图层的显隐及图片资源。 */
    private fun setLayersVisibility(template: ImageView, frame: ImageView, isLockScreen: Boolean) {
        // For the current template the template view itself is hidden and the mode is shown by the
        // desktop layers or the lock overlay; any other template is visible only in desktop mode.
        if (template == binding.currentTemplate) {
            // 当前层：锁屏显示锁屏 overlay，桌面显示桌面图层
            template.isVisible = false
            binding.currentDesktopLayers.isVisible = !isLockScreen
            binding.currentLockOverlay.isVisible = isLockScreen
            binding.currentLockOverlay.setImageResource(R.drawable.interactive_lock_frame)
        } else {
            // 其他层：仅桌面模式显示模板
            template.isVisible = !isLockScreen
        }
        // The desktop overlay image is set only for desktop mode; the frame always gets the home
        // frame image.
        if (!isLockScreen) {
            template.setImageResource(R.drawable.interactive_desktop_overlay)
        }
        frame.setImageResource(R.drawable.interactive_home_frame)
    }

    /**
     * Length in ms of a full switch animation; animateSwitch scales it by the share of the swipe
     * still to run.
     */
    private val BASE_ANIMATION_DURATION = 420L

    /**
     * Swipe progress at which the layers switch to the target mode.
     */
    private val FLIP_THRESHOLD = 0.5f

    /**
     * 模板与各图层的透明度动画。
     * @param fraction 目标透明度，范围[0f,1f]
     * @param duration 动画时长，单位毫秒
     * @param endAction 动画结束回调，可在此处更新逻辑状态
     */
    private fun animateFrames(fraction: Float, duration: Long, endAction: () -> Unit) {
        // The cubic Bezier control points (0.22, 0) and (0, 1) give a curve that rises fast and
        // settles slowly. endAction is tied to the frame animation, whose target alpha is always
        // 1, so the callback fires after the given duration even when the frame is already opaque.
        val smoothInterpolator = PathInterpolator(0.22f, 0f, 0f, 1f)


        // 外框保持完全可见，结束时触发回调
        binding.currentFrame.animate()
            .alpha(1f)
            .setDuration(duration)
            .setInterpolator(smoothInterpolator)
            .withEndAction { endAction() }
            .start()

        // 当前模板
        binding.currentTemplate.animate()
            .alpha(fraction)
            .setDuration(duration)
            .setInterpolator(smoothInterpolator)
            .start()

        // 锁屏 overlay 可见时随模板一起变化
        binding.currentLockOverlay.animate()
            .alpha(if (binding.currentLockOverlay.isVisible) fraction else 0f)
            .setDuration(duration)
            .setInterpolator(smoothInterpolator)
            .start()

        // 桌面图层依次错开淡入淡出，仅做透明度变化
        animateDesktopLayers(fraction, duration, smoothInterpolator)
    }

    /** 桌面图层按索引顺序依次淡入/淡出。 */
    private fun animateDesktopLayers(fraction: Float, duration: Long, interpolator: PathInterpolator) {
        // Counts only ImageView children, so other children in the container do not shift the
        // stagger.
        var layerIndex = 0
        for (index in 0 until binding.currentDesktopLayers.childCount) {
            val child = binding.currentDesktopLayers.getChildAt(index)
            if (child is ImageView) {
                // The same fraction gives each layer a different alpha, so layers appear one after
                // another.
                val alpha = computeLayerAlpha(fraction, layerIndex)
                child.animate()
                    .alpha(alpha)
                    .setDuration(duration)
                    .setInterpolator(interpolator)
                    .start()
                layerIndex += 1
            }
        }
    }

    /** 直接设置桌面图层透明度，供手势进度与切换动画使用。 */
    private fun setDesktopLayersAlpha(alpha: Float) {
        // Same counting as animateDesktopLayers, so drag-driven and animated alphas match for the
        // same fraction.
        var layerIndex = 0
        for (index in 0 until binding.currentDesktopLayers.childCount) {
            val child = binding.currentDesktopLayers.getChildAt(index)
            if (child is ImageView) {
                child.alpha = computeLayerAlpha(alpha, layerIndex)
                layerIndex += 1
            }
        }
    }

    /** 手势进度达到一半后直接切换到目标模板。 */
    private fun onSwipeProgress(direction: Int, progress: Float) {
        // A negative direction targets the lock screen.
        val targetLockScreen = direction < 0
        
        // 达到一半时切换模板内容
        if (progress >= FLIP_THRESHOLD && !isBackSide) {
            // Crossing the threshold forward swaps the layers to the target mode; dragging back
            // below it swaps them back.
            setLayersVisibility(binding.currentTemplate, binding.currentFrame, targetLockScreen)
            isBackSide = true
        } else if (progress < FLIP_THRESHOLD && isBackSide) {
            setLayersVisibility(binding.currentTemplate, binding.currentFrame, isLockScreen)
            isBackSide = false
        }

        // 计算当前透明度
        val fraction = if (isBackSide) {
            // 已切换：目标模板 alpha 从 0 -> 1
            ((progress - FLIP_THRESHOLD) / (1f - FLIP_THRESHOLD)).coerceIn(0f, 1f)
        } else {
            // 未达半程：当前模板从 1 -> 0 逐渐消失
            1f - (progress / FLIP_THRESHOLD).coerceIn(0f, 1f)
        }
        
        // Layers fade to 0 at the threshold and back up on the far side. Example: progress 0.25
        // before the flip gives 1 − 0.5 = 0.5; progress 0.75 after the flip gives 0.25 / 0.5 =
        // 0.5.
        applyProgressAlpha(fraction)
    }

    /** 按动画进度联动模板、frame 与各图层透明度。 */
    private fun applyProgressAlpha(fraction: Float) {
        // Template and overlay follow the fraction while the frame stays opaque.
        binding.currentTemplate.alpha = fraction
        binding.currentFrame.alpha = 1f
        // A hidden overlay is held at 0, so it does not show at an old alpha when made visible
        // later.
        binding.currentLockOverlay.alpha = if (binding.currentLockOverlay.isVisible) fraction else 0f
        setDesktopLayersAlpha(fraction)
    }

    private fun bindRecommend(resetSelection: Boolean) {
        // Without an item nothing is bound.
        val item = recommend ?: return
        // 优先使用 imageList 中的非空图片，没有时回退到 images
        val images = item.imageList?.filter { it.isNotBlank() }.orEmpty()
            .ifEmpty { listOfNotNull(item.images?.takeIf { it.isNotBlank() }) }
        // Favorite events pass false, so an unchanged list keeps the current image and mode; a
        // reset or a different list starts again from the lock screen on the first image.
        if (resetSelection || images != imageList) {
            // A running switch belongs to the old list, so it is stopped before the list changes.
            binding.currentFrame.animate().cancel()
            pendingTarget?.let { Glide.with(this).clear(it) }
            pendingTarget = null
            resetSwitchState()
            imageList = images
            currentIndex = 0
            // 重置为锁屏预览
            isLockScreen = true
            lockIndex = 0
            // With one image both modes use index 0.
            desktopIndex = if (images.size > 1) 1 else 0

            // 更新当前模板，保证与锁屏模式一致
            setLayersVisibility(binding.currentTemplate, binding.currentFrame, isLockScreen)
            animateFrames(1f, 0L) {}

            // Thumbnails are rebuilt first, so the picker state matches the new list before the
            // background loads.
            buildPreviewItems()
            loadWallpaperBackground()
        }
        // Avatar is always reloaded, even when the image list is unchanged.
        Glide.with(this)
            .load(item.avatar)
            .transform(CircleCrop(), MultiTransformation(CenterCrop(), RoundedCorners(Int.MAX_VALUE)))
            .into(binding.avatarImage)
        // isFavorite equal to 1 means favorited; a null count shows as 0.
        binding.collectButton.isSelected = item.isFavorite == 1
        binding.collectButton.text = (item.favorite ?: 0).toString()
        // Labels are refreshed on every bind, not only after a rebuild.
        updatePageLabels()
    }

    companion object {
        private const val PICKER_FADE_MS = 180L
        /**
         * Fade-in time of the frame once the shared element is ready.
         */
        private const val FRAME_FADE_MS = 160L
        /**
         * How long the gesture hint stays fully visible before fading.
         */
        private const val GESTURE_HINT_DELAY_MS = 3000L
        private const val GESTURE_HINT_FADE_MS = 200L
        /**
         * Tutorial delay without a shared element transition; LATE_HINT_DELAY_MS is used when
         * there is one.
         */
        private const val ENTER_HINT_DELAY_MS = 400L
        private const val LATE_HINT_DELAY_MS = 1500L
        /**
         * Alpha offset between consecutive desktop layers.
         */
        private const val LAYER_STAGGER = 0.07f
    }

    /**
     * 计算某一层的透明度。层按索引依次错开，索引越小的层越先出现。
     */
    private fun computeLayerAlpha(fraction: Float, layerIndex: Int): Float {
        // Layer n starts fading in at n × 0.07. Example: layer 2 starts at 0.14; fraction 0.5
        // gives 0.36 / 0.86 ≈ 0.42, fraction 0.1 clamps to 0, and fraction 1 gives 1.
        val start = layerIndex * LAYER_STAGGER
        val normalized = ((fraction - start) / (1f - start))
        return normalized.coerceIn(0f, 1f)
    }

    /**
     * Commits a switch: copies the preview drawable into the current layer so it is not blank,
     * then loads the full target into it.
     */
    private fun applyWallpaperIndex(index: Int, isLockScreen: Boolean) {
        // 先用下一层已预览好的图片填充当前壁纸
        binding.currentWallpaper.setImageDrawable(binding.nextWallpaper.drawable)
        // 再通过 Glide 加载目标壁纸到当前层
        Glide.with(this).load(imageList[index]).centerCrop().into(binding.currentWallpaper)
        // 按目标模式设置图层
        setLayersVisibility(binding.currentTemplate, binding.currentFrame, isLockScreen)
        
        // 重置当前页的变换
        binding.currentPage.alpha = 1f
        // Restores neutral scale, alpha and translation on both pages.
        binding.currentPage.scaleX = 1f
        binding.currentPage.scaleY = 1f
        binding.currentPage.translationY = 0f
        
        // 重置并隐藏下一页
        binding.nextPage.alpha = 1f
        binding.nextPage.scaleX = 1f
        binding.nextPage.scaleY = 1f
        binding.nextPage.translationY = 0f
        binding.nextPage.isVisible = false
        // The next layer is emptied because its drawable now lives in the current layer.
        binding.nextWallpaper.setImageDrawable(null)

        currentIndex = index
        this.isLockScreen = isLockScreen
        // Only the index of the mode being committed is remembered. Example: picking image 3 in
        // desktop mode sets desktopIndex to 2, and the next swipe to the desktop returns there.
        if (isLockScreen) lockIndex = index else desktopIndex = index
        isBackSide = false
        isSwitching = false
        updatePageLabels()
        updateSelectionStates()
    }

    /** 加载第一张壁纸，以当前图片作为占位与失败图。 */
    private fun loadCurrentWallpaper() {
        // With no images nothing loads; the current drawable is placeholder and error image, so an
        // earlier thumbnail stays visible.
        val source = imageList.firstOrNull() ?: return
        val currentDrawable = binding.currentWallpaper.drawable
        Glide.with(this)
            .load(source)
            .centerCrop()
            .placeholder(currentDrawable)
            .error(currentDrawable)
            .into(binding.currentWallpaper)
    }

    /**
     * 加载背景壁纸：没有图片时直接结束等待；不使用共享元素转场时直接加载壁纸；
     * 否则优先加载缩略图并监听加载结果。
     */
    private fun loadWallpaperBackground() {
        // With no images the postponed transition is still released, so entry does not keep
        // waiting.
        val wallpaperUrl = imageList.firstOrNull() ?: run {
            tryStartPostponedTransition(binding.currentWallpaper)
            return
        }
        if (noSharedTransition) {
            loadCurrentWallpaper()
            return
        }
        // Prefers the item's thumb and falls back to the first image; the listener from
        // galleryImageListener reports the load result for the transition.
        val source = recommend?.thumb?.takeIf { it.isNotBlank() } ?: wallpaperUrl
        Glide.with(this)
            .load(source)
            .centerCrop()
            .listener(galleryImageListener(binding.currentWallpaper))
            .into(binding.currentWallpaper)
    }

    private fun preloadWallpaper(index: Int) {
        // Set before the load so taps and swipes are blocked until the result or failure arrives.
        isSwitching = true
        // Only the most recent selection may finish; the earlier target is cleared.
        pendingTarget?.let { Glide.with(this).clear(it) }

        val target = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // 回调到达时 Fragment 可能已 detach 或 view 已销毁，此时不能访问 binding。
                if (!isAdded || view == null) {
                    isSwitching = false
                    return
                }
                binding.nextWallpaper.setImageDrawable(resource)
                // Uses the mode at callback time, so a tap or thumbnail pick stays in the current
                // mode.
                applyWallpaperIndex(index, isLockScreen)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // 无需处理
            }

            // A failed load unblocks switching without changing the shown image.
            override fun onLoadFailed(errorDrawable: Drawable?) { isSwitching = false }
        }
        Glide.with(this).load(imageList[index]).centerCrop().into(target)
        // Stored after the load starts so later swipes and onDestroyView can clear it.
        pendingTarget = target
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // API 33 and above use the typed getParcelable overload.
        recommend = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("bzDetail", BzRecommend::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("bzDetail")
        }

        binding.closeButton.setOnClickListener { navigateBack() }
        binding.moreButton.setOnClickListener { showTopPopup(it, recommend) }
        binding.tutorialButton.setOnClickListener { showHdTutorial(markShown = true) }
        binding.downloadButton.setOnClickListener {
            requestDownloadPermission(recommend)
        }
        binding.collectButton.setOnClickListener { toggleFavorite() }
        binding.avatarImage.setOnClickListener { openCreatorHome() }
        binding.modeButton.setOnClickListener { setPickerVisible(!isPickerOpen) }

        setupGestureListener()

        // Without a shared element the full image loads directly from the start.
        noSharedTransition = !hasSharedElementName()
        if (hasSharedElementName()) {
            // The frame is hidden while the container transform runs and faded in afterwards.
            binding.currentFrame.visibility = View.INVISIBLE
            // 设置共享元素转场终点的圆角与适配模式
            val transform = sharedElementEnterTransition as? MaterialContainerTransform
            // The transform ends with dp48 corners and fits by width.
            transform?.endShapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(resources.getDimension(R.dimen.dp48))
                .build()
            transform?.fitMode = MaterialContainerTransform.FIT_MODE_WIDTH
            bindSharedElementTarget(binding.currentWallpaper) {
                // 共享元素就绪后显示外框并加载壁纸原图
                noSharedTransition = true
                binding.currentFrame.apply {
                    alpha = 0f
                    isVisible = true
                    animate().alpha(1f).setDuration(FRAME_FADE_MS).start()
                }
                loadCurrentWallpaper()
                // Also called from the delayed coroutine below; the preference marker keeps it to
                // one popup.
                showTutorialIfNeeded()
            }
        } else {
            bindSharedElementTarget(binding.currentWallpaper)
        }
        // Runs after noSharedTransition is set, because loadWallpaperBackground reads it.
        bindRecommend(resetSelection = true)
        observeViewModel()
        // The returned detail arrives through selectedDetail and rebinds with a full reset.
        recommend?.id?.let { imageGalleryModel.loadBzDetail(it.toInt()) }
        showGestureHint()

        // 延迟触发教程弹窗；有共享元素转场时等待更久
        viewLifecycleOwner.lifecycleScope.launch {
            // Without a shared element the wait is ENTER_HINT_DELAY_MS, otherwise the longer
            // LATE_HINT_DELAY_MS.
            if (!hasSharedElementName()) {
                delay(ENTER_HINT_DELAY_MS)
                showTutorialIfNeeded()
            } else {
                delay(LATE_HINT_DELAY_MS)
                showTutorialIfNeeded()
            }
        }
    }

    /** 提示上下滑动手势。 */
    private fun showGestureHint() {
        binding.gestureHint.apply {
            // Cancels a running fade so a repeat call shows the hint at full alpha.
            animate().cancel()
            alpha = 1f
            isVisible = true
        }
        // Launched on the view lifecycle, so the fade is dropped if the view is destroyed within
        // the delay.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(GESTURE_HINT_DELAY_MS)
            binding.gestureHint.animate().alpha(0f).setDuration(GESTURE_HINT_FADE_MS)
                .withEndAction { binding.gestureHint.isVisible = false }
                .start()
        }
    }

    /**
     * 每台设备仅弹一次 HD 教程（SP 记忆）。
     * 无 hdBzTutorialUrl 时不写标记，保证「有 URL 时仍会弹」。
     */
    private fun showTutorialIfNeeded() {
        // Without preferences the popup never shows automatically.
        val prefs = Utils.getPrefs() ?: return
        if (prefs.getBoolean("hd_bz_tutorial_shown", false)) return
        val url = AppStore.config?.hdBzTutorialUrl?.takeIf { it.isNotBlank() } ?: return
        // The marker is written before showing; with no URL nothing is written and a later visit
        // can still show it.
        prefs.edit().putBoolean("hd_bz_tutorial_shown", true).apply()
        HdBzTutorialBottomDialogFragment.show(childFragmentManager, url)
    }

    /** 跳转创作者主页 */
    private fun openCreatorHome() {
        val item = recommend ?: return
        val creatorHome = CreatorHomeFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isNeedDarenInfo", true)
                // cId and childrenId are put only when non-null.
                putString("kouling", item.kouling)
                item.cId?.let { putInt("cId", it) }
                item.childrenId?.let { putInt("childrenId", it) }
            }
        }
        creatorHome.showInActivity(requireActivity(), this, "CreatorHomeFragment", "CreatorHomeFragment")
    }

    /** 收藏 */
    private fun toggleFavorite() {
        // Without an access token the login screen opens and no request is sent.
        if (EndpointConfig.accessToken.isNullOrEmpty()) {
            Utils.openLogin(this)
            return
        }
        val item = recommend ?: return
        val id = item.id ?: return
        // The view-model result comes back through the favorite events in observeViewModel.
        if (item.isFavorite == 1) {
            imageGalleryModel.deleteFavorite(id, item)
        } else {
            imageGalleryModel.addFavorite(id, item)
        }
    }

    private fun updatePageLabels() {
        val mode = getString(if (isLockScreen) R.string.lock_screen else R.string.desktop)
        // Example: desktop mode, index 1, three images gives the desktop string with "2 · 2/3".
        // Size is raised to at least 1, so an empty list shows "1 · 1/1".
        binding.modeButton.text = "$mode${currentIndex + 1} · ${currentIndex + 1}/${imageList.size.coerceAtLeast(1)}"
        for (index in 0 until binding.wallpaperList.childCount) {
            val item = binding.wallpaperList.getChildAt(index) as? ViewGroup ?: continue
            val label = item.getChildAt(1) as? TextView ?: continue
            label.text = mode + (index + 1)
        }
    }

    private fun observeViewModel() {
        // The returned item gets its flag set here before rebinding without a reset, so the shown
        // image and mode are kept.
        imageGalleryModel.getAddFavoriteResult().observe(viewLifecycleOwner, EventObserver { (_, data) ->
            data.isFavorite = 1
            recommend = data
            bindRecommend(resetSelection = false)
        })
        imageGalleryModel.getDeleteFavoriteResult().observe(viewLifecycleOwner, EventObserver { (_, data) ->
            data.isFavorite = 0
            recommend = data
            bindRecommend(resetSelection = false)
        })
        // A fresh detail resets the image list, mode and indexes.
        imageGalleryModel.getSelectedDetail().observe(viewLifecycleOwner, EventObserver { data ->
            recommend = data
            bindRecommend(resetSelection = true)
        })
    }

    override fun onDestroyView() {
        // Stops animations and Glide loads before the binding is gone, since their end actions and
        // callbacks touch binding views.
        binding.currentPage.animate().cancel()
        binding.nextPage.animate().cancel()
        binding.currentFrame.animate().cancel()
        binding.gestureHint.animate().cancel()
        binding.wallpaperPicker.animate().cancel()
        Glide.with(this).clear(binding.nextWallpaper)
        pendingTarget?.let { Glide.with(this).clear(it) }
        pendingTarget = null
        super.onDestroyView()
    }
}
