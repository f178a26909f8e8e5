/*
 * Shows a creator's profile page: a header with avatar, name, description and follow button, a
 * search box, a sort popup, a horizontal row of category buttons and a ViewPager2 that shows
 * either works or collections. Profile data comes from a DarenInfo passed in the arguments or, for
 * deep links and when flagged, from CreatorViewModel, whose darenInfo result then runs initView.
 * Categories are loaded only through tab selection: resetViewPager rebuilds the pager adapter,
 * then fetchData asks the view model for site or collection categories. The category observer
 * gives the same list to the button row and the pager, and each passes its selected position to
 * the other.
 */
package com.melvorio.overseas.ui.creator

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.CreatorViewPagerAdapter
import com.melvorio.overseas.adapter.FavoriteTopAdapter
import com.melvorio.overseas.databinding.FragmentCreatorHomeBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.navigateTo
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.DarenInfo
import com.melvorio.overseas.network.model.SiteCate
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.dialog.OneButtonDialogFragment
import com.melvorio.overseas.ui.home.HomePageFragment
import com.melvorio.overseas.ui.search.SearchKeyFragment
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver

class CreatorHomeFragment : BaseFragment<FragmentCreatorHomeBinding>() {
  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreatorHomeBinding get() = FragmentCreatorHomeBinding::inflate
  /**
   * Created lazily on first access, through createViewModelFactory.
   */
  private val viewModel by viewModels<CreatorViewModel> { createViewModelFactory() }
  /**
   * Set from the arguments or from the view model response. Follow and unfollow results also
   * change it in place.
   */
  private var darenInfo: DarenInfo? = null
  /**
   * Holds one of the companion's SORT_BY_* values. It lives on the fragment rather than the
   * binding, so it survives view recreation.
   */
  private var sortMode = SORT_BY_DEFAULT

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Observers are attached first so that a darenInfo response from the load in the else branch
    // is caught and leads to initView.
    observeViewModel()
    // Both flags default to false when missing, so a plain navigation that carries a parcelled
    // DarenInfo takes the first branch.
    val isFromDeepLink = arguments?.getBoolean("isDeepLink", false) == true
    val isNeedDarenInfo = arguments?.getBoolean("isNeedDarenInfo", false) == true
    if (!isFromDeepLink && !isNeedDarenInfo) {
      // 获取 darenInfo
      arguments?.let {
        // API 33 added the typed getParcelable overload. Older releases need the untyped call plus
        // a safe cast, which leaves darenInfo null if the type does not match.
        darenInfo = if (Build.VERSION.SDK_INT >= 33) {
          it.getParcelable("darenInfo", DarenInfo::class.java)
        } else {
          @Suppress("DEPRECATION")
          (it.getParcelable<Parcelable>("darenInfo") as? DarenInfo)
        }
      }
      initView()
    } else {
      val kouling = arguments?.getString("kouling")
      // A non-empty kouling is sent alone, with cId and childrenId null. Otherwise an existing
      // darenInfo wins. Bundle.getInt returns 0 for a missing key, so an absent id is sent as "0",
      // not null.
      val cId = if (kouling.isNullOrEmpty()) {
        darenInfo?.id ?: arguments?.getInt("cId")
      } else {
        null
      }
      val childrenId = if (kouling.isNullOrEmpty()) {
        darenInfo?.childrenId ?: arguments?.getInt("childrenId")
      } else {
        null
      }
      viewModel.loadDarenInfo(kouling, cId?.toString(), childrenId?.toString())
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Only a deep-link entry asks the HomePageFragment in the activity's fragment manager to run
    // setupViews when this view goes away.
    val isFromDeepLink = arguments?.getBoolean("isDeepLink", false) == true
    if (isFromDeepLink) {
      activity?.supportFragmentManager?.fragments?.find { it is HomePageFragment }?.let {
        (it as? HomePageFragment)?.setupViews()
      }
    }
  }

  /**
   * Shows or hides the floating button. The radio group is hidden in both cases.
   */
  fun setActionsVisible(isVisible: Boolean) {
    binding.run {
      Log.d("testtest", "testtest isViewsiable = $isVisible")
      fab.isVisible = isVisible
      radioGroup.isVisible = false
    }
  }

  /**
   * Runs either directly from onViewCreated or each time the darenInfo observer fires. Listeners
   * and adapters are set here, so the pager has no adapter before this method runs.
   */
  private fun initView() {
    // 排序方式
    darenInfo?.sortClient
    // 创意者昵称
    binding.run {
      titleBar.run {
        initTitleBar(this, true)
        titleText.text = darenInfo?.name
      }
      searchView.setOnSearchListener {
        onSearch(it)
      }

      Glide.with(requireContext())
        .load(darenInfo?.avatar)
        .apply(
          RequestOptions()
            .error(R.drawable.app_logo)
            .dontAnimate()
        )
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(avatarImage)

      if (sortMode == SORT_BY_DEFAULT) {
        defualtRadio.isChecked = true
      } else {
        dateRadio.isChecked = true
      }
      // With isInit true, only the sort label is set. The pager adapter is attached later in this
      // method, so no page fragment is asked to re-sort yet.
      refreshSort(true)

      creatorName.text = darenInfo?.name
      descTv.text = darenInfo?.description
      statementTv.setOnClickListener {
        onStatementClick(it)
      }

      // isFollow 1 means followed. Any other value, null included, shows the follow label.
      followButton.text = getString(if (darenInfo?.isFollow == 1) R.string.followed else R.string.follow)
      followButton.setOnClickListener {
        val accessToken = EndpointConfig.getAccessToken()
        if (!accessToken.isNullOrEmpty()) {
          // Without a childrenId the click does nothing. The label and isFollow change only in the
          // followResult and unfollowResult observers, after a response that has data.
          val childrenId = darenInfo?.childrenId?.toInt() ?: return@setOnClickListener
          if (darenInfo?.isFollow == 1) {
            viewModel.unfollow(childrenId)
          } else {
            viewModel.follow(childrenId)
          }
        } else {
          Utils.instance.openLogin(this@CreatorHomeFragment)
        }
      }

      // Missing totals show as 0 in the tab titles, which format these counts into the works and
      // collections strings.
      val workCount = darenInfo?.totalPicture ?: 0
      val collectionCount = darenInfo?.totalCollection ?: 0
      tabLayout.getTabAt(0)?.text = String.format(getString(R.string.works), workCount)
      tabLayout.getTabAt(1)?.text = String.format(getString(R.string.collections), collectionCount)

      // Selecting and reselecting a tab both rebuild the pager. So when selectInitialTab calls
      // select() on the tab that is already selected, data is still loaded.
      tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
          Log.d("testtest ", " onTabReselected")
          resetViewPager(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
          Log.d("testtest ", "current Fragment = ${childFragmentManager.fragments}")
          resetViewPager(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
      })

      // No currentType is set on this first adapter. resetViewPager replaces it on the first tab
      // selection.
      viewPager.adapter = CreatorViewPagerAdapter(this@CreatorHomeFragment, darenInfo)
      // Keeps two pages on each side of the current one alive.
      viewPager.offscreenPageLimit = 2
      viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        // Keeps the button row in step with swipes by centring and highlighting the button at the
        // new page index.
        override fun onPageSelected(position: Int) {
          // 横向列表滚动到当前选中项
          scheduleButtonScroll(position)

          // 下面按钮同步
          val adapter = buttonRecyclerView.adapter as FavoriteTopAdapter
          adapter.setSelectedPosition(position)
        }
      })
      buttonRecyclerView.run {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        if (itemDecorationCount == 0) addItemDecoration(object : RecyclerView.ItemDecoration() {
          override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Adds an 8 dp gap after every button. At density 2.75 that is 22 px, truncated by
            // toInt.
            outRect.right = (8 * parent.resources.displayMetrics.density).toInt()
          }
        })

        // A button tap moves the pager. The pager's page callback then scrolls and highlights the
        // row, so the row follows the pager in both directions.
        adapter = FavoriteTopAdapter { position, _ ->
          scrollPagerTo(binding, position)
        }
      }

      sortButton.setOnClickListener {
        onMoreClick(it)
      }
      // Any checked change in the radio group just opens the sort popup, through the sort button's
      // click listener.
      radioGroup.setOnCheckedChangeListener { _, _ ->
        sortButton.callOnClick()
      }
      fab.setOnClickListener { v ->
        val currentFragment = (viewPager.adapter as CreatorViewPagerAdapter).getFragment(viewPager.currentItem)
        if (currentFragment is CreatorWorkFragment) {
          currentFragment.scrollToTop()
        } else if (currentFragment is CreatorCollentionFragment) {
          currentFragment.scrollToTop()
        }
      }

      // 根据target值选中Tab，target  work:作品  collection：收藏集
      selectInitialTab()
    }
  }

  /**
   * Maps sortMode to the sort button label, and treats any value other than default or date as
   * smart. When isInit is false it also passes sortMode to the current page fragment.
   */
  private fun refreshSort(isInit: Boolean) {
    binding.run {
      sortButton.text = getString(
        if (sortMode == SORT_BY_DEFAULT) {
          R.string.sort_by_default
        } else if (sortMode == SORT_BY_DATE) {
          R.string.sort_by_date
        } else {
          R.string.sort_by_smart
        }
      )
      if (!isInit) {
        (viewPager.adapter as CreatorViewPagerAdapter).run {
          val currentFragment = getFragment(viewPager.currentItem)
          if (currentFragment is CreatorWorkFragment) {
            currentFragment.setFilterType(sortMode)
          } else if (currentFragment is CreatorCollentionFragment) {
            currentFragment.setFilterType(sortMode)
          }
        }
      }
    }
  }

  /**
   * Removes the child fragments of the type the chosen tab does not show. commitNow makes the
   * removal finish before the adapter is replaced. Position 0 means works; any other position, a
   * null tab included, means collections.
   */
  private fun resetViewPager(tab: TabLayout.Tab?) {
    val fragmentList = childFragmentManager.fragments
    for (fragment in fragmentList) {
      Log.d("testtest ", "testtest current Fragment = $fragment")
      if ((tab?.position == 1 && fragment is CreatorWorkFragment) || (tab?.position == 0 && fragment is CreatorCollentionFragment)) {
        childFragmentManager.beginTransaction().remove(fragment).commitNow()
      }
    }
    // 清除原适配器
    binding.viewPager.adapter = null
    // Setting the adapter to null first detaches the old one before the new adapter, with its
    // currentType, is attached.
    binding.viewPager.adapter = CreatorViewPagerAdapter(this, darenInfo).apply {
      currentType = if (tab?.position == 0) {
        CreatorViewPagerAdapter.getTypeWorks()
      } else {
        CreatorViewPagerAdapter.getTypeCollection()
      }
    }

    // 重新获取数据
    fetchData()
  }

  /**
   * 滚动 Button 列表到目标位置
   */
  private fun scheduleButtonScroll(position: Int) {
    // post runs the scroll on a later pass of the main thread, after work already queued, such as
    // layout of newly replaced items.
    binding.buttonRecyclerView.post {
      val layoutManager = binding.buttonRecyclerView.layoutManager as? LinearLayoutManager ?: return@post
      // 让目标按钮滚动到列表中间
      val smoothScroller = object : LinearSmoothScroller(binding.buttonRecyclerView.context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
          // Returns the shift that puts the item's centre on the list's centre. Example: box
          // 0..1000 and item 100..200 give 500 - 150 = 350, which moves the item right by 350 px
          // so its centre sits at 500.
          return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
      }.apply {
        targetPosition = position
      }
      layoutManager.startSmoothScroll(smoothScroller)
    }
  }

  /**
   * A deep link takes target from the arguments, otherwise it comes from darenInfo. Only "work"
   * and "collection" select a tab. Any other value selects none, so no tab listener fires from
   * here.
   */
  private fun selectInitialTab() {
    val target = if (arguments?.getBoolean("isDeepLink", false) == true) {
      arguments?.getString("target")
    } else {
      darenInfo?.target
    }
    if (target == "work") {
      binding.tabLayout.getTabAt(0)?.select()
    } else if (target == "collection") {
      binding.tabLayout.getTabAt(1)?.select()
    }
  }

  /**
   * kouling follows the same deep-link rule as target. The search screen receives it along with
   * the keyword and the creator name.
   */
  private fun onSearch(keyword: String) {
    val kouling = if (arguments?.getBoolean("isDeepLink", false) == true) {
      arguments?.getString("kouling")
    } else {
      darenInfo?.kouling
    }

    val fragment = SearchKeyFragment()
    val bundle = Bundle()
    bundle.putString("keyword", keyword)
    bundle.putString("kouling", kouling)
    bundle.putString("name", darenInfo?.name)
    fragment.arguments = bundle
    navigateTo(fragment, requireActivity(), this, "SearchKeyFragment")
  }

  /**
   * Each sort handler dismisses the popup first and re-sorts only when the mode actually changes,
   * so picking the current mode does nothing else.
   */
  private fun onSortDefaultClick(popupWindow: PopupWindow, v: View) {
    popupWindow.dismiss()

    if (sortMode != SORT_BY_DEFAULT) {
      sortMode = SORT_BY_DEFAULT
      refreshSort(false)
    }
  }

  private fun onSortDateClick(popupWindow: PopupWindow, v: View) {
    popupWindow.dismiss()

    if (sortMode != SORT_BY_DATE) {
      sortMode = SORT_BY_DATE
      refreshSort(false)
    }
  }

  private fun onSortSmartClick(popupWindow: PopupWindow, v: View) {
    popupWindow.dismiss()

    if (sortMode != SORT_BY_SMART) {
      sortMode = SORT_BY_SMART
      refreshSort(false)
    }
  }

  // 更多弹窗
  private fun showSortPopup(anchorView: View) {
    val view = layoutInflater.inflate(R.layout.dialog_image_detail_top, null)
    view.setBackgroundResource(R.drawable.white_rounded_corners24_with_shadow)

    // 创建弹窗
    val popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
    // The popup is focusable and outside-touchable with a transparent background, so a tap outside
    // it dismisses it.
    popupWindow.isOutsideTouchable = true
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    view.findViewById<TextView>(R.id.copyright).run {
      text = getString(R.string.sort_by_default)
      if (sortMode == SORT_BY_DEFAULT) {
        setBackgroundResource(R.drawable.green_rounded_corners20)
      }
      setOnClickListener {
        onSortDefaultClick(popupWindow, it)
      }
    }
    view.findViewById<TextView>(R.id.report).run {
      text = getString(R.string.sort_by_date)
      if (sortMode == SORT_BY_DATE) {
        setBackgroundResource(R.drawable.green_rounded_corners20)
      }
      setOnClickListener {
        onSortDateClick(popupWindow, it)
      }
    }
    view.findViewById<TextView>(R.id.tutorial).run {
      text = getString(R.string.sort_by_smart)
      if (sortMode == SORT_BY_SMART) {
        setBackgroundResource(R.drawable.green_rounded_corners20)
      }
      setOnClickListener {
        onSortSmartClick(popupWindow, it)
      }
    }
    // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, which the x
    // offset needs. Example: screen width 1080, anchor right 1040 and width 300 give 1080 - 1040 -
    // 150 = -110 px from the anchor's left edge, 10 px down.
    view.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    // 显示弹窗，并调整位置
    popupWindow.showAsDropDown(anchorView, requireContext().resources.displayMetrics.widthPixels - anchorView.right - view.measuredWidth / 2, 10)
  }

  /**
   * Uses the same kouling-or-ids rule as onViewCreated. Here, though, deep links read ids only
   * from the arguments and other entries only from darenInfo. The selected tab picks the request:
   * 0 loads site categories, anything else loads collection categories.
   */
  private fun fetchData() {
    Log.d("testtest", "testtest home  fetchData")
    val isFromDeepLink = arguments?.getBoolean("isDeepLink", false) == true
    val kouling = if (isFromDeepLink) {
      arguments?.getString("kouling")
    } else {
      darenInfo?.kouling
    }
    val cId = if (kouling.isNullOrEmpty()) {
      if (isFromDeepLink) {
        arguments?.getInt("cId")
      } else {
        darenInfo?.id
      }
    } else {
      null
    }
    val childrenId = if (kouling.isNullOrEmpty()) {
      if (isFromDeepLink) {
        arguments?.getInt("childrenId")
      } else {
        darenInfo?.childrenId
      }
    } else {
      null
    }
    if (binding.tabLayout.selectedTabPosition == 0) {
      viewModel.loadSiteCate(cId, childrenId, kouling)
    } else {
      viewModel.loadCollectionCate(cId, childrenId, kouling)
    }
  }

  // 滚动Pager列表
  private fun scrollPagerTo(binding: FragmentCreatorHomeBinding, arg: Int) {
    // Smooth scroll. The page callback then syncs the button row.
    binding.viewPager.setCurrentItem(arg, true)
  }

  // 创意者声明
  private fun onStatementClick(v: View) {
    // Shows the statement text in a one-button dialog on the activity's fragment manager.
    val supportFragmentManager = activity?.supportFragmentManager!!
    OneButtonDialogFragment.show(
      supportFragmentManager,
      "",
      getString(R.string.statement_str),
      getString(R.string.ok)
    ).setListener(CreatorHomeFragmentListener())
  }

  // 点击更多
  private fun onMoreClick(v: View) {
    showSortPopup(v)
  }

  /**
   * The factory lambda runs only when viewModels first builds the CreatorViewModel.
   */
  private fun createViewModelFactory() = MyViewModelFactory {
    CreatorViewModel(gone = Gone())
  }

  private fun observeViewModel() {
    // Handles the category lists for both tabs.
    viewModel.getSiteCates().observe(viewLifecycleOwner, EventObserver { rsp ->
      rsp.data?.let { dataList ->
        binding.run {
          val data = dataList.toMutableList()
          // An "all" entry with id 0 is prepended, so server item i sits at index i + 1 in both
          // the button row and the pager.
          data.add(0, SiteCate(0, getString(R.string.all), "all", 0))
          (buttonRecyclerView.adapter as FavoriteTopAdapter).replaceCates(data)
          (viewPager.adapter as CreatorViewPagerAdapter).updateSiteCates(data)
          // moxing有值就跳转到对应的分类
          val moxing = if (arguments?.getBoolean("isDeepLink", false) == true) {
            arguments?.getString("moxing")
          } else {
            darenInfo?.moxing
          }
          // A matching moxing makes its index the current page. Example: server list [A, B]
          // becomes [all, A, B], and a moxing equal to B's gives page 2. With no match the page
          // stays unchanged.
          moxing?.let {
            data.withIndex().find { item ->
              item.value.moxing == moxing
            }?.let {
              binding.viewPager.setCurrentItem(it.index, true)
            }
          }
        }
      }
    })
    // Each response replaces darenInfo and reruns initView, which attaches listeners and adapters
    // again.
    viewModel.getDarenInfo().observe(viewLifecycleOwner) {
      darenInfo = it.data
      initView()
    }
    // Only a response with non-null data changes the label and isFollow, and isFollow decides
    // which call the next click makes.
    viewModel.getFollowResult().observe(viewLifecycleOwner, EventObserver { rsp ->
      if (rsp.data != null) {
        binding.followButton.text = getString(R.string.followed)
        darenInfo?.isFollow = 1
      }
    })
    viewModel.getUnfollowResult().observe(viewLifecycleOwner, EventObserver { rsp ->
      if (rsp.data != null) {
        binding.followButton.text = getString(R.string.follow)
        darenInfo?.isFollow = 0
      }
    })
  }

  companion object {
    /**
     * Values stored in sortMode and passed to the page fragments.
     */
    private const val SORT_BY_DEFAULT = 1
    private const val SORT_BY_DATE = 2
    private const val SORT_BY_SMART = 3
  }
}
