/*
 * Hosts the two-page home screen and turns clipboard text into in-app navigation. On every start,
 * after a short delay, clipboard text is sent to the view model with submitPaste. A successful
 * pasteData event shows a dialog, and confirming it runs handlerClipeboard. That method either
 * pushes a creator or collection-detail fragment over whichever fragment is currently resumed, or
 * asks the view model for a recommendation. The recommendation comes back on bzRecommendData and
 * opens a detail page. Pager swiping is disabled, so the bottom tabs are the only way to change
 * page.
 */
package com.melvorio.overseas.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.ViewPagerFragmentStateAdapter
import com.melvorio.overseas.databinding.ActivityHomepageBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.addFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.PasteBean
import com.melvorio.overseas.ui.base.BaseActivity
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.creator.CreatorCollentionDetailFragment
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.me.MeFragment
import com.melvorio.overseas.utils.ClipboardHelper
import com.melvorio.overseas.utils.PermissionRequester2
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomePageActivity : Hilt_HomePageActivity<ActivityHomepageBinding>() {

    private var multiPermissionHelper: PermissionRequester2? = null // 添加辅助类
    /**
     * Returns the first BaseFragment that is both resumed and visible, or null when none is;
     * dialog fragments and other non-BaseFragment fragments are skipped.
     */
    private fun getCurrentFragment(): BaseFragment<*>? {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment.isResumed && fragment.isVisible && fragment is BaseFragment<*>) {
                return fragment as BaseFragment<*>
            }
        }
        return null
    }


    var gone: Gone = Gone()
    /**
     * The factory lambda runs only when this activity has no HomePageViewModel yet; after a
     * configuration change the existing instance, with the Gone it was built with, is reused.
     */
    private val viewModel: HomePageViewModel by viewModels { MyViewModelFactory { HomePageViewModel(gone) } }


    /**
     * Dispatches on the paste target; any target not listed here is ignored.
     */
    private fun handlerClipeboard(it: PasteBean) {
        when (it.target) {
            "work" -> {
                val fragment = CreatorHomeFragment()
                fragment.arguments = Bundle().apply {
                    putBoolean("isDeepLink", true)
                    putString("kouling", it.kouling)
                    putString("target", it.target)
                    putString("moxing", it.moxing)
                    // Only ids that are present are put into the bundle, so the fragment must
                    // treat a missing cId or childrenId as absent.
                    it.cId?.let { putInt("cId", it.toInt()) }
                    it.childrenId?.let { putInt("childrenId", it.toInt()) }
                }
                // The "work" and "collection" branches build identical arguments and differ only
                // in the target string they pass on.
                fragment.addFragment(
                    this,
                    getCurrentFragment(),
                    "CreatorHomeFragment",
                    "CreatorHomeFragment"
                )
            }

            "collection" -> {
                val fragment = CreatorHomeFragment()
                fragment.arguments = Bundle().apply {
                    putBoolean("isDeepLink", true)
                    putString("kouling", it.kouling)
                    putString("target", it.target)
                    putString("moxing", it.moxing)
                    it.cId?.let { putInt("cId", it.toInt()) }
                    it.childrenId?.let { putInt("childrenId", it.toInt()) }
                }
                fragment.addFragment(
                    this,
                    getCurrentFragment(),
                    "CreatorHomeFragment",
                    "CreatorHomeFragment"
                )
            }

            "bzDetail" -> {
                // Nothing opens here; the result arrives later through bzRecommendData, observed
                // in observeData. A null bId does nothing.
                it.bId?.let {
                    Log.d("testtest", "testtest  AppsFlyerLib bId.toInt() = ${it.toInt()}")
                    viewModel.loadBzDetail(it, true)
                }
            }

            "collectionDetail" -> {
                var fragment = CreatorCollentionDetailFragment()
                fragment?.arguments = Bundle().apply {
                    putBoolean("isDeepLink", true)
                    putString("collectionId", "${it.collectionId}")
                    putString("kouling", it.kouling)
                }
                // Unlike the creator branches, only one tag argument is passed here.
                fragment.addFragment(
                    this,
                    getCurrentFragment(),
                    "CreatorCollentionDetailFragment"
                )
            }
        }


    }


    override val bindingInflater: (LayoutInflater) -> ActivityHomepageBinding
        get() = ActivityHomepageBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multiPermissionHelper = PermissionRequester2(this)
        initView()
        observeData()

    }


    private fun initView() {
        // 获取 Intent 中的数据
        val deeplinkStr: String? =intent?.getStringExtra("deeplinkStr")
        binding?.let { binding ->
            binding.viewPager.apply {
                adapter = ViewPagerFragmentStateAdapter(this@HomePageActivity).apply {
                    var fragment = HomePageFragment()
                    Log.d("testtest", "testtest  AppsFlyerLib  HomePageAcivity   add HomePageFragment deeplinkStr = $deeplinkStr")
                    // The deeplink is forwarded only when it is non-empty; a missing or empty
                    // extra leaves HomePageFragment without arguments.
                    if (deeplinkStr?.isNotEmpty()==true&& deeplinkStr.length>0){
                        var bundle = Bundle()
                        bundle.putString("deeplinkStr",deeplinkStr)
                        fragment.arguments = bundle
                    }
                    // Page 0 is the home fragment and page 1 is MeFragment; these positions must
                    // match the order in which tabs are added below.
                    setFragments(
                        listOf(
                            fragment,
                            MeFragment()

                        )
                    )
                }
            }
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.bottomNavigation.selectTab(position)
                }
            })
            // With swiping off, page changes come only from the tab listener.
            binding.viewPager.setUserInputEnabled(false)
            binding.bottomNavigation.setMode(
                1
            ).setBackgroundStyle(0)
                .addItem(
                    BottomNavigationItem(
                        R.drawable.table_home_selector,
                        0
                    )
                )
                .addItem(
                    BottomNavigationItem(
                        R.drawable.table_me_selector
                        , 0
                    )
                )
                .setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
                    // Selecting a tab scrolls the pager to the same index with animation.
                    override fun onTabSelected(position: Int) {
                        binding.viewPager.setCurrentItem(position, true)
                    }

                    override fun onTabUnselected(position: Int) {

                    }

                    override fun onTabReselected(position: Int) {

                    }

                })
                .initialise()


        }


    }

    private fun observeData() {
        // dialogLoading drives the activity-wide loading indicator.
        viewModel.getDialogLoading().observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        viewModel.getPasteData().observe(this, EventObserver {
            // Only code 0 with non-null data leads to the dialog; any other response is dropped
            // silently.
            if (it.code == 0) {
                it.data?.let {
                    ClipboardHelper.showPasteDialog(it, supportFragmentManager) {
                        handlerClipeboard(it)

                    }
                }
            }
        })

        viewModel.getBzRecommendData().observe(this, EventObserver {
            // If no fragment is resumed and visible, the recommendation is dropped. A null second
            // value counts as false.
            var currentFragment = getCurrentFragment()
            currentFragment?.let { fragment ->
                Utils.openDetail(it.first, fragment, it.second == true)
            }

        })


    }


    override fun onStart() {
        super.onStart()
        // Launched in lifecycleScope, so the job is cancelled if the activity is destroyed during
        // the delay. Because onStart runs on each return to the foreground, the clipboard check
        // repeats every time. A null clip text sends nothing.
        lifecycleScope.launch {
            delay(300)
            ClipboardHelper.showClipboardDialog(this@HomePageActivity) { clipText ->
                if (clipText != null) {
                    viewModel.submitPaste(clipText)
                }

            }
        }


    }



}
