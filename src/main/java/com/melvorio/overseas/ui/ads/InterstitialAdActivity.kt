/*
 * Hosts an interstitial ad in a transparent, animation-free Activity, then returns a result that
 * tells the caller whether the ad reached its reward callback and when the host closed. onCreate
 * registers with AdCloseManager, which starts the shared close-button deadline, and asks the ad
 * helper to show the ad; the ad callbacks then drive every exit through finishHost. While the host
 * itself is resumed, its close button lives in a separate non-focusable Dialog window at the top
 * end corner, shown once the deadline passes. When another Activity covers the host, that dialog
 * is dismissed and AdCloseManager may add its own button there. The companion flag allows one
 * launch at a time, from tryLaunch until the host is destroyed without a configuration change.
 */
package com.melvorio.overseas.ui.ads

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.ads.AdManager
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Transparent host Activity that shows an interstitial ad and offers a close
 * button after a delay.
 */
class InterstitialAdActivity : AppCompatActivity() {
    /**
     * All delayed close-button work is posted to this one handler, so pause, stop and destroy can
     * cancel it in one place.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    private val adsShowCallBack = AdEventListener()
    /**
     * Non-null only while a button exists; the Back callback and the re-place runnable treat null
     * as "no button yet", so Back cannot leave the ad before the delay ends.
     */
    private var closeButtonDialog: Dialog? = null
    /**
     * Becomes true only in onRewarded; it is saved and restored, so a recreated host still reports
     * RESULT_OK.
     */
    private var adShown = false

    private val showCloseButtonRunnable = Runnable { placeCloseButtonOnTop() }
    /**
     * Re-showing an existing dialog raises its window above whatever opened since; with no button
     * it returns, so this path never creates one before the delay.
     */
    private val replaceCloseButtonAfterAdShownRunnable = Runnable {
        if (closeButtonDialog == null) return@Runnable
        placeCloseButtonOnTop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh launch has a null bundle, so this reads false.
        adShown = savedInstanceState?.getBoolean(EXTRA_AD_SHOWN, false) == true
        // Set here as well as in tryLaunch, so a host started another way or recreated after
        // rotation still blocks a second launch.
        isLaunching.set(true)
        AdCloseManager.registerHost(this)
        val content = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
        }
        setContentView(content)
        // Together with FLAG_ACTIVITY_NO_ANIMATION in tryLaunch, this keeps the transparent host
        // from animating in.
        overridePendingTransition(0, 0)
        // Back is always consumed, but it only finishes the host once the close button is visible.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (closeButtonDialog != null) {
                        finishHost()
                    }
                }
            }
        )
        // onLoaded calls this again, so the show request repeats once the ad reports it has
        // loaded.
        requestShowAd()
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the timer with whatever is left of the deadline set in
        // registerHost. For example, returning 1,500 ms into a 2,000 ms delay waits 500 ms, and
        // after the deadline it waits 0.
        showCloseButtonAfterDelay()
        // After 500 ms this re-shows an existing button so its dialog sits on top again once the
        // host is back in front.
        replaceCloseButtonAfterHostResumed()
    }

    override fun onPause() {
        // Pause and stop both hide the dialog, so it never stays over whatever Activity covers the
        // host.
        hideCloseButtonForAdActivity()
        super.onPause()
    }

    override fun onStop() {
        hideCloseButtonForAdActivity()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_AD_SHOWN, adShown)
    }

    override fun onDestroy() {
        mainHandler.removeCallbacks(showCloseButtonRunnable)
        mainHandler.removeCallbacks(replaceCloseButtonAfterAdShownRunnable)
        dismissCloseButton()
        AdCloseManager.onHostDestroyed(this)
        disposables.clear()
        AdManager.getInstance().releaseInterstitial()
        // During a configuration change the recreated host keeps the flag set, so no second launch
        // can slip in between.
        if (!isChangingConfigurations) {
            isLaunching.set(false)
        }
        super.onDestroy()
    }

    private fun requestShowAd() {
        if (isFinishing || isDestroyed) return
        AdManager.getInstance().showInterstitial(this, adsShowCallBack)
    }

    private fun showCloseButtonAfterDelay() {
        // Removing first leaves at most one pending post, however often the host resumes.
        mainHandler.removeCallbacks(showCloseButtonRunnable)
        mainHandler.postDelayed(
            showCloseButtonRunnable,
            AdCloseManager.remainingDelayMs(this)
        )
    }

    /**
     * An existing dialog is dismissed and shown again, which gives it a new window stacked above
     * the current ones; only when none exists is a new one built and stored.
     */
    private fun placeCloseButtonOnTop() {
        if (isFinishing || isDestroyed) return
        closeButtonDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            if (isFinishing || isDestroyed) return
            dialog.show()
            return
        }

        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(
                CloseButtonHelper.createCloseButton(this@InterstitialAdActivity) {
                    finishHost()
                }
            )
            // With cancel disabled, neither Back nor an outside touch dismisses the dialog; only
            // the button or the host's Back callback ends the ad.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // NOT_FOCUSABLE leaves key events with the Activity beneath, so Back reaches the
                // host's dispatcher. NOT_TOUCH_MODAL passes touches outside this small window to
                // the windows behind, so the ad stays usable.
                addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = CloseButtonHelper.buttonHeightPx(this@InterstitialAdActivity)
                    // With END gravity, x is an offset in from the end edge, and y drops the
                    // button below the status bar plus 12 dp.
                    gravity = Gravity.TOP or Gravity.END
                    x = CloseButtonHelper.buttonMarginPx(this@InterstitialAdActivity)
                    y = CloseButtonHelper.topOffsetPx(
                        this@InterstitialAdActivity,
                        this@InterstitialAdActivity.window.decorView
                    )
                }
            }
        }
        // Stored before show so the Back callback and the re-place runnable already see it.
        closeButtonDialog = dialog
        dialog.show()
    }

    private fun replaceCloseButtonAfterHostResumed() {
        mainHandler.removeCallbacks(replaceCloseButtonAfterAdShownRunnable)
        mainHandler.postDelayed(
            replaceCloseButtonAfterAdShownRunnable,
            CloseButtonHelper.REPLACE_DELAY_MS
        )
    }

    internal fun hideCloseButtonForAdActivity() {
        mainHandler.removeCallbacks(showCloseButtonRunnable)
        mainHandler.removeCallbacks(replaceCloseButtonAfterAdShownRunnable)
        dismissCloseButton()
    }

    private fun dismissCloseButton() {
        closeButtonDialog?.dismiss()
        closeButtonDialog = null
    }

    /**
     * The dismiss runs even on repeat calls, while the isFinishing guard lets only the first exit
     * set the result. The result is RESULT_OK only after a reward and when the caller did not pass
     * failure; for example, onClosed without an earlier onRewarded gives RESULT_CANCELED with
     * adShown false. The close time uses elapsedRealtime, so the caller must compare it on that
     * same clock.
     */
    private fun finishHost(resultOk: Boolean = true) {
        dismissCloseButton()
        if (isFinishing) return
        setResult(
            if (adShown && resultOk) RESULT_OK else RESULT_CANCELED,
            Intent()
                .putExtra(EXTRA_AD_SHOWN, adShown)
                .putExtra(EXTRA_AD_CLOSED_AT_MS, SystemClock.elapsedRealtime())
        )
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Called by AdCloseManager after it finishes the covering ad Activity; this counts as a normal
     * close, so the result depends only on adShown.
     */
    internal fun finishAfterAdActivityForcedClose() = finishHost()

    /**
     * Every outcome funnels into finishHost, so whichever callback comes first decides the result,
     * and later callbacks only dismiss the button.
     */
    private inner class AdEventListener : AdManager.AdCallback {
        override fun onLoaded() {
            requestShowAd()
        }

        override fun onShowFailed() = finishHost(resultOk = false)

        // Marks the ad as shown and, after 100 ms, re-places an existing dialog over the ad's UI.
        // It then reports through Gone; both handlers are empty, so an error is dropped, and the
        // subscription is cleared in onDestroy.
        override fun onRewarded(extraParams: HashMap<String, Any>?) {
            adShown = true
            mainHandler.removeCallbacks(replaceCloseButtonAfterAdShownRunnable)
            mainHandler.postDelayed(
                replaceCloseButtonAfterAdShownRunnable,
                CloseButtonHelper.MIN_DELAY_MS
            )
            disposables.add(
                Gone(SuperApplication.getInstance())
                    .callback(null, "Interstitial", extraParams)
                    .compose(SchedulerTransformer())
                    .subscribe({}, {})
            )
        }

        override fun onLoadFailed() = finishHost(resultOk = false)

        override fun onClosed() = finishHost()

        // From now on, AdCloseManager gives no button to Activities that open after the click.
        override fun onClicked(scene: String?) {
            AdCloseManager.onAdClicked(this@InterstitialAdActivity)
        }
    }

    companion object {
        const val EXTRA_AD_SHOWN = "interstitialAdShown"
        const val EXTRA_AD_CLOSED_AT_MS = "interstitialAdClosedAtMs"

        /**
         * Process-wide guard: true from a successful tryLaunch or onCreate until the host is
         * finally destroyed.
         */
        private val isLaunching = AtomicBoolean(false)

        /**
         * compareAndSet lets only one caller through; the others get false. If launch throws, the
         * flag is cleared before rethrowing so later calls are not blocked. A return of true only
         * means the launch request was made.
         */
        fun tryLaunch(context: Context, launcher: ActivityResultLauncher<Intent>): Boolean {
            if (!isLaunching.compareAndSet(false, true)) return false
            return try {
                launcher.launch(
                    Intent(context, InterstitialAdActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )
                true
            } catch (cause: Throwable) {
                isLaunching.set(false)
                throw cause
            }
        }
    }
}
