/*
 * Provides a generic fragment base that inflates a ViewBinding, hooks an ad overlay into the host
 * window's insets while the fragment is visible, and schedules a full-screen interstitial after a
 * configured delay. onResume, onHiddenChanged, onPause and onDestroyView start or cancel one
 * shared scheduling coroutine. The eligibility timestamp and the shown flag survive recreation
 * through the saved-state bundle. The interstitial's activity result writes back into that same
 * state and reschedules. It also keeps a one-shot pending image lookup keyed by request code, and
 * helpers for child transactions, back navigation, title bars, toasts and the loading dialog.
 */
package com.melvorio.overseas.ui.base

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.CustomTitleBarBinding
import com.melvorio.overseas.ui.ads.InterstitialAdActivity
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EdgeToEdgeUtil
import com.melvorio.overseas.view.LoadingDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Holds a request code and a lazy lookup, so the target ImageView is resolved only when it is
     * taken, never stored directly.
     */
    private var pendingImageTarget: Pair<Int, () -> ImageView?>? = null
    open val adTopAnchor: View? = null
    open val adBottomAnchor: View? = null
    open fun shouldShowAdOverlay(): Boolean = true
    open fun shouldScheduleAd(): Boolean = true
    /**
     * Uses the elapsedRealtime clock: 0 means no deadline computed yet, and -1 stops scheduling
     * until a later result sets a new deadline.
     */
    private var interstitialAdEligibleAtMs = 0L
    private var hasShownInterstitialAd = false
    private var adScheduleJob: Job? = null
    /**
     * Once hasShownInterstitialAd becomes true it stays true. A new deadline is set only for
     * RESULT_OK with looping (interstitialAdLoop == 1) and a non-null interstitialAdTime. For
     * example, closed at 50_000 ms with a time of 30 gives 80_000; any other case yields -1.
     */
    private val adResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (!hasShownInterstitialAd) {
            hasShownInterstitialAd =
                result.data?.getBooleanExtra("interstitialAdShown", false) == true
        }
        interstitialAdEligibleAtMs = AppStore.config
            ?.takeIf {
                result.resultCode == android.app.Activity.RESULT_OK &&
                    it.interstitialAdLoop == 1 && it.interstitialAdTime != null
            }
            ?.let {
                // Falls back to the current time when the result has no data or no close-time
                // extra.
                val closedAtMs = result.data?.getLongExtra(
                    "interstitialAdClosedAtMs",
                    SystemClock.elapsedRealtime(),
                ) ?: SystemClock.elapsedRealtime()
                closedAtMs + TimeUnit.SECONDS.toMillis((it.interstitialAdTime ?: 0L).coerceAtLeast(0L))
            } ?: -1L
        scheduleInterstitialAd()
    }
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    protected val binding: VB
        get() = _binding!!

    abstract val bindingInflater:
            (LayoutInflater, ViewGroup?, Boolean) -> VB

    var isAdEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.also {
            // A missing key reads as 0, which makes scheduleInterstitialAd compute a fresh
            // deadline.
            interstitialAdEligibleAtMs = it.getLong("interstitialAdEligibleAtMs")
            hasShownInterstitialAd = it.getBoolean("hasShownInterstitialAd")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        adScheduleJob?.cancel()
        detachAdOverlay()
        pendingImageTarget = null
        super.onDestroyView()
        // Cleared after super.onDestroyView, so subclasses can still use binding in their own
        // onDestroyView before calling super.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("testtest","testtest onResume fragment = $this")
        if(isAdEnabled && !isHidden){
            attachAdOverlay()
        }
        // Posting defers scheduling to the view's message queue, so the isShown and isVisible
        // checks run after the current resume pass.
        view?.post(::scheduleInterstitialAd)
    }

    override fun onPause() {
        // Only the coroutine is cancelled; the deadline is kept, so resuming continues toward the
        // same time rather than restarting the delay.
        adScheduleJob?.cancel()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if(isAdEnabled){
                attachAdOverlay()
            }
            view?.post(::scheduleInterstitialAd)
        } else {
            adScheduleJob?.cancel()
            detachAdOverlay()
        }
        Log.d("testtest","testtest onHiddenChanged fragment = $this")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("interstitialAdEligibleAtMs", interstitialAdEligibleAtMs)
        outState.putBoolean("hasShownInterstitialAd", hasShownInterstitialAd)
    }

    /**
     * Requires the host activity to be a BaseActivity with a binding; otherwise the !! throws a
     * NullPointerException.
     */
    private fun attachAdOverlay() {
        if (!isAdEnabled) return
        EdgeToEdgeUtil.setupEdgeToEdge(
            requireActivity(),
            binding.root,
            adTopAnchor,
            shouldShowAdOverlay(),
            adBottomAnchor,
            false,
            true,
            (requireActivity() as? BaseActivity<*>)?.binding?.root!!,
        )
    }

    private fun detachAdOverlay() {
        if (!isAdEnabled) return
        EdgeToEdgeUtil.clearInsetsListener(
            requireActivity(),
            binding.root,
            adTopAnchor,
            adBottomAnchor,
        )
    }

    /**
     * Starts by cancelling any previous job, so at most one scheduling coroutine runs. The
     * deadline is computed once from interstitialAdDelay: with a delay of 5 at 10_000 ms it
     * becomes 15_000, and resuming at 12_000 waits only 3_000.
     */
    private fun scheduleInterstitialAd() {
        adScheduleJob?.cancel()
        if (!isResumed || !isVisible || view?.isShown() != true || !shouldScheduleAd()) return
        val config = AppStore.config ?: return
        if (
            interstitialAdEligibleAtMs < 0L ||
            (hasShownInterstitialAd && config.interstitialAdLoop != 1)
        ) return
        if (interstitialAdEligibleAtMs == 0L) {
            interstitialAdEligibleAtMs = SystemClock.elapsedRealtime() +
                TimeUnit.SECONDS.toMillis((config.interstitialAdDelay ?: 0L).coerceAtLeast(0L))
        }
        // Tied to the view lifecycle, so the job also ends when the view is destroyed.
        adScheduleJob = viewLifecycleOwner.lifecycleScope.launch {
            delay((interstitialAdEligibleAtMs - SystemClock.elapsedRealtime()).coerceAtLeast(0L))
            // Retry once per second until the interstitial could be launched
            while (
                isResumed &&
                isVisible &&
                view?.isShown() == true &&
                shouldScheduleAd()
            ) {
                // Re-reads the config on each pass, so turning looping off stops a repeat ad that
                // is already waiting.
                if (hasShownInterstitialAd) {
                    val currentConfig = AppStore.config ?: return@launch
                    if (currentConfig.interstitialAdLoop != 1) return@launch
                }
                // On a successful launch the deadline becomes -1, so nothing reschedules until
                // adResultLauncher's callback sets the next one.
                if (InterstitialAdActivity.tryLaunch(requireContext(), adResultLauncher)) {
                    interstitialAdEligibleAtMs = -1L
                    return@launch
                }
                delay(1_000L)
            }
        }
    }

    /**
     * Any previous target is dropped first. The lambda later returns the view only if the same
     * holder is still at this position in the same fragment view, and the image is shown with the
     * same drawable. Weak references keep views and drawables from being retained.
     */
    protected fun setPendingAdTarget(
        recyclerView: RecyclerView,
        position: Int,
        requestCode: Int,
    ) {
        pendingImageTarget = null
        val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: return
        val imageView = holder.itemView.findViewById<ImageView>(R.id.imageview) ?: return
        val holderRef = WeakReference(holder)
        val drawableRef = WeakReference(imageView.drawable)
        val fragmentViewRef = WeakReference(view)
        pendingImageTarget = requestCode to {
            holderRef.get()
                ?.takeIf { it.adapterPosition == position && view === fragmentViewRef.get() }
                ?.itemView
                ?.findViewById<ImageView>(R.id.imageview)
                ?.takeIf { imageView -> imageView.isShown && imageView.drawable != null && imageView.drawable === drawableRef.get() }
        }
    }

    /**
     * One-shot: the target is cleared even when the codes differ, and a null requestCode always
     * returns null.
     */
    fun takePendingImageView(requestCode: Int?): ImageView? {
        val target = pendingImageTarget
        pendingImageTarget = null
        return target
            ?.takeIf { requestCode != null && it.first == requestCode }
            ?.second
            ?.invoke()
    }

    /**
     * Adds the fragment on top of the child manager with slide animations; it goes on the back
     * stack only when isBackStackName is true.
     */
    fun addFragment(
        containerId: Int,
        fragment: Fragment,
        tag: String? = null,
        isBackStackName: Boolean? = false,
        backStackName: String? = null,
    ) {
        if(isBackStackName == true){
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .add(containerId, fragment, tag)
                .addToBackStack(backStackName)
                .commit()
        }else{
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .add(containerId, fragment, tag)
                .commit()
        }
    }

    /**
     * 返回上一个页面
     */
    fun navigateBack() {
        // A nested fragment pops its parent's child back stack; otherwise the activity's stack is
        // popped, and the cast throws if the activity is not a BaseActivity.
        val parent = parentFragment
        if(parent != null){
            parent.childFragmentManager.popBackStack()
        }else{
            (activity as BaseActivity<*>).supportFragmentManager.popBackStack()
        }
    }

    /**
     * The title bar gets a white background unless isTransparent is set.
     */
    fun initTitleBar(titleBar: CustomTitleBarBinding, isTransparent: Boolean = false) {
        val backButton = titleBar.backImage
        bindBackButton(backButton)
        if(!isTransparent){
            titleBar.root.setBackgroundResource(R.color.white)
        }
    }

    fun bindBackButton(backImage: ImageView) {
        backImage.setOnClickListener {
            navigateBack()
        }
    }

    fun showToast(message: String) {
        // requireContext throws when the fragment is not attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showLoading() {
        LoadingDialog.showLoading(requireContext())
    }

    fun hideLoading() {
        LoadingDialog.dismissLoading()
    }
}
