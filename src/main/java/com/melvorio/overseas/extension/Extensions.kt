/*
 * Small extensions shared by the screens. Navigation: pushFragment hides the calling screen and adds
 * the fragment on top of it in the host activity's R.id.container, on the back stack, through
 * BaseActivity.hideAndAddFragment; the other navigation names (receiver and top-level forms) are
 * the same call. Images load through Glide, dp values convert with the display density, and
 * animateEnter fades a view in while it slides up from the given dp offset.
 */
package com.melvorio.overseas.extension

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.melvorio.overseas.R
import com.melvorio.overseas.ui.base.BaseActivity

/**
 * The hidden screen must belong to the activity's fragment manager, so a parent nested in another
 * fragment (a pager page) is replaced by its outermost ancestor. The activity must be a
 * BaseActivity whose layout holds R.id.container.
 */
fun Fragment.pushFragment(
    activity: FragmentActivity,
    parentFragment: Fragment?,
    tag: String?,
    stackName: String? = null,
    enterAnim: Int = R.anim.slide_in_right,
    exitAnim: Int = R.anim.slide_out_left,
    popEnterAnim: Int = R.anim.slide_in_left,
    popExitAnim: Int = R.anim.slide_out_right,
    sharedElement: View? = null,
    sharedElementName: String? = null,
) {
    val fromFragment = generateSequence(parentFragment) { it.parentFragment }.lastOrNull()
    (activity as BaseActivity<*>).hideAndAddFragment(
        R.id.container, this, fromFragment, tag, stackName,
        enterAnim, exitAnim, popEnterAnim, popExitAnim, sharedElement, sharedElementName
    )
}

fun Fragment.startFragment(activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    pushFragment(activity, parentFragment, tag, stackName)

fun Fragment.showFragment(activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    pushFragment(activity, parentFragment, tag, stackName)

fun Fragment.openFragment(activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    pushFragment(activity, parentFragment, tag, stackName)

fun Fragment.makeCurrent(activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    pushFragment(activity, parentFragment, tag, stackName)

fun Fragment.showInActivity(activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    pushFragment(activity, parentFragment, tag, stackName)

fun Fragment.addFragment(activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    pushFragment(activity, parentFragment, tag, stackName)

fun Fragment.addFragmentToContainer(activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    pushFragment(activity, parentFragment, tag, stackName)

@JvmName("showFragmentOf")
fun showFragment(fragment: Fragment, activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    fragment.pushFragment(activity, parentFragment, tag, stackName)

@JvmName("openFragmentOf")
fun openFragment(fragment: Fragment, activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    fragment.pushFragment(activity, parentFragment, tag, stackName)

fun navigateTo(fragment: Fragment, activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    fragment.pushFragment(activity, parentFragment, tag, stackName)

@JvmName("addFragmentOf")
fun addFragment(fragment: Fragment, activity: FragmentActivity, parentFragment: Fragment?, tag: String?, stackName: String? = null) =
    fragment.pushFragment(activity, parentFragment, tag, stackName)

fun ImageView.loadImage(context: Context, url: String?) {
    Glide.with(context).load(url).into(this)
}

fun ImageView.loadThumb(context: Context, url: String?) = loadImage(context, url)

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun Context.convertDpToPx(dp: Int): Int = dpToPx(dp)

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

fun dp(context: Context, dp: Int): Int = context.dpToPx(dp)

/**
 * Starts transparent and offsetDp lower (no offset when null), then fades in and slides into place.
 */
fun View.animateEnter(offsetDp: Int? = null) {
    alpha = 0f
    translationY = offsetDp?.let { context.dpToPx(it).toFloat() } ?: 0f
    animate().alpha(1f).translationY(0f)
        .setDuration(300L)
        .setInterpolator(DecelerateInterpolator())
        .start()
}

fun View.playEnterAnimation(offsetDp: Int? = null) = animateEnter(offsetDp)
