/*
 * Drives a home screen made of a grid of home sections, a paged feed of "guess you like" items, a
 * creator search bar and deep-link routing. onViewCreated first subscribes to a preloaded holder
 * and to homeViewModel, then builds the grid and the search bar, then handles a pending deep link
 * and collects later ones while started. Results come back through LiveData observers into
 * HomePageAdapter: a full home load rebuilds the list with setAdsList, and each feed page is added
 * with appendAdItem. currentPage is shared by the refresh and load-more listeners, and the
 * "SEARCH_HISTORY_NEW" preference list is written by searches and read by the history dialog.
 */
package com.melvorio.overseas.ui.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.HomePageAdapter
import com.melvorio.overseas.databinding.FragmentHomepageBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.extension.makeCurrent
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.AppHomeResponse
import com.melvorio.overseas.network.model.DarenInfo
import com.melvorio.overseas.network.model.GuessYouLike
import com.melvorio.overseas.network.model.GuessYouLikeResponse
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.creator.CreatorCollentionDetailFragment
import com.melvorio.overseas.ui.creator.CreatorHomeFragment
import com.melvorio.overseas.ui.day.DayFragment
import com.melvorio.overseas.ui.day.HotFragment
import com.melvorio.overseas.ui.day.MonthFragment
import com.melvorio.overseas.ui.dialog.FindKoulingDialogFragment
import com.melvorio.overseas.ui.dialog.SearchHistoryDialogFragment
import com.melvorio.overseas.utils.DeepLinkManager
import com.melvorio.overseas.utils.LanguageManager
import com.melvorio.overseas.utils.SpUtils
import com.melvorio.overseas.utils.UserManager
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.view.RecyclerViewItemDecoration
import com.melvorio.overseas.view.RotateOnlyHeader
import com.melvorio.overseas.wrapper.EventObserver
import com.scwang.smart.refresh.footer.BallPulseFooter
import org.json.JSONObject
import java.util.Locale
import kotlinx.coroutines.launch

class HomePageFragment : BaseFragment<FragmentHomepageBinding>() {
    companion object {
        /**
         * Number of feed items requested per load-more page, sent with currentPage to
         * loadGuessYouLike.
         */
        const val pageSize = 30
    }
    /**
     * One-based feed page. Refresh resets it to 1 and each load-more increments it before
     * requesting, so the first load-more asks for page 2.
     */
    private var currentPage = 1
    /**
     * Last page whose result arrived, so a load-more after a failed request asks for the same
     * page again.
     */
    private var loadedPage = 0
    /**
     * Read once by the factory lambda when the lazy view model is first created, and passed again
     * to lotteryRecords, so it has to be set before homeViewModel is first touched.
     */
    var requestParams = Gone()
    private val homeViewModel: HomePageViewModel by viewModels {
        MyViewModelFactory { HomePageViewModel(requestParams) }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomepageBinding = FragmentHomepageBinding::inflate
    /**
     * Overrides of BaseFragment's ad anchors, and ad scheduling is switched off for this screen.
     */
    override val adTopAnchor: View? get() = binding.topImage
    override val adBottomAnchor: View? get() = binding.logoImageNew
    override fun shouldScheduleAd(): Boolean = false

    /**
     * Every observer is tied to viewLifecycleOwner, so they detach with the view and are
     * registered again on each onViewCreated.
     */
    private fun observeViewModel() {
        // 订阅预加载的 LiveData
        HomePageViewModelHolder.getInstance()?.getHomePageViewModel()?.getAppHomeAndGuessData()?.observe(viewLifecycleOwner) { data ->
            Log.d("testtest", "testtest SingletonViewModelFactory preLoad")
            // The holder is cleared as soon as its preloaded pair arrives, and the pair then goes
            // through the same showHomeData path as homeViewModel's own home data.
            HomePageViewModelHolder.clear()
            showHomeData(data)
        }
        //loading
        homeViewModel.getDialogLoading().observe(viewLifecycleOwner) { isLoading->
            if (isLoading) {
                showLoading()
            }
            else {
                hideLoading()
            }
        }


        homeViewModel.loading.observe(viewLifecycleOwner) { visible ->
            binding.refreshLayout.let {
                // One boolean ends whichever gesture is running: a load-more if the layout is
                // loading, otherwise a refresh, with the value passed as the success flag.
                if (it.isLoading) it.finishLoadMore(visible) else it.finishRefresh(visible)
            }
        }

        homeViewModel.profile.observe(viewLifecycleOwner) { profile ->
            UserManager.setUserProfile(profile.data)
        }

        homeViewModel.getAppHomeAndGuessData().observe(viewLifecycleOwner) { data ->
            loadedPage = currentPage
            showHomeData(data)
        }
        homeViewModel.getGuessYouLikeData().observe(viewLifecycleOwner) { guessYouLikeResponse ->
            loadedPage = currentPage
            if(guessYouLikeResponse.hasPage==false){
                binding.refreshLayout.setEnableLoadMore(false)
            }
            // Each feed item becomes a type-0 row added after the existing rows, so the grid gives
            // it 2 of 6 spans, three per row.
            val ads2: MutableList<HomeData> = ArrayList()
            guessYouLikeResponse.data?.forEach { list ->
                ads2.add(HomeData(type = 0, appHome = null, guessYouLike  = list))
            }
            (binding.homepageRecyclerView.adapter as HomePageAdapter).appendAdItem(ads2)
        }
        homeViewModel.getBzRecommendData().observe(viewLifecycleOwner, EventObserver { (recommend, fromResume) ->
            Utils.openDetail(recommend, this, fromResume ?: false)
        })
        homeViewModel.getDeepLinkData().observe(viewLifecycleOwner, EventObserver { rsp ->
            Log.d("testtest","testtest  deeplink report..")
        })
        homeViewModel.getDarenInfo().observe(viewLifecycleOwner) { darenInfo ->
            val data = darenInfo.data
            // A found creator is saved to history and opened through handleSearchResult. Otherwise
            // the server message, if there is one, is toasted.
            if (data != null) {
                handleSearchResult(data)
            } else {
                darenInfo.msg?.let { showToast(it) }
            }
        }
    }

    override fun onDestroyView() {
        (binding.homepageRecyclerView.adapter as? HomePageAdapter)?.destroyAllAds()
        super.onDestroyView()
    }

    override fun onPause() {
        (binding.homepageRecyclerView.adapter as? HomePageAdapter)?.pauseAllAds()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.homepageRecyclerView.adapter as? HomePageAdapter)?.resumeAllAds()
    }

    /**
     * Rebuilds the whole list. When home data is present it adds three rows of types 1, 2 and 3
     * that share the same response, then one type-0 row per feed item. Example: home data plus 5
     * feed items gives 8 rows. No home data and a null feed gives 0 rows, which shows the
     * empty-state layout.
     */
    private fun showHomeData(data: Pair<AppHomeResponse, GuessYouLikeResponse>) {
        val itemModels = mutableListOf<HomeData>()
        data.first.data?.let {
            itemModels.add(HomeData(type = 1, appHome = it, guessYouLike = null))
            itemModels.add(HomeData(type = 2, appHome = it, guessYouLike = null))
            itemModels.add(HomeData(type = 3, appHome = it, guessYouLike = null))
        }
        data.second.data?.forEach { guess ->
            itemModels.add(HomeData(type = 0, appHome = null, guessYouLike = guess))
        }
        binding.noDataLayout.nodataLayout.visibility = if (itemModels.isEmpty()) View.VISIBLE else View.GONE
        (binding.homepageRecyclerView.adapter as HomePageAdapter).setAdsList(itemModels)
    }

    private fun handleSearchResult(result: DarenInfo) {
        // Moves the result to the front of the saved history. Any entry with the same id is
        // removed first, so each id appears once and the newest pick sits at index 0.
        val existingList = SpUtils.getList(requireContext(), "SEARCH_HISTORY_NEW", object : TypeToken<List<DarenInfo>>() {}).toMutableList()
        existingList.find { it.id == result.id }?.let { existingList.remove(it) }
        existingList.add(0, result)
        SpUtils.putList(requireContext(), "SEARCH_HISTORY_NEW", existingList)
        // The collection detail opens only when collectionId is non-null and non-zero, target is
        // "collection" and moxing is not "all". Everything else goes to the creator home. Example:
        // collectionId 0 with target "collection" opens the creator home.
        if ( result.collectionId != null && result.collectionId?.toInt() != 0 &&  result.target ==  "collection" && result.moxing !="all") {
            openCreatorCollectionDetail(result)
        } else {
            openCreatorHome(result)
        }
    }

    /**
     * Reached only from handleSearchResult with a non-zero collectionId, which is passed as a
     * string. childrenId is put only when present.
     */
    private fun openCreatorCollectionDetail(daren: DarenInfo) {
        val fragment = CreatorCollentionDetailFragment()
        fragment.arguments = Bundle().apply {
            putString("kouling", daren.kouling)
            putString("name", daren.name)
            putString("collectionId", daren.collectionId.toString())
            daren.childrenId?.let {
                putInt("childrenId", it)
            }
        }
        fragment.makeCurrent(requireActivity(), this, "CreatorCollentionDetailFragment")
    }

    private fun openCreatorHome(daren: DarenInfo) {
        val fragment = CreatorHomeFragment()
        fragment.arguments = Bundle().apply {
            // The whole DarenInfo is handed over as a Parcelable, unlike the collection detail,
            // which gets separate fields.
            putParcelable("darenInfo", daren)
        }
        fragment.makeCurrent(requireActivity(), this, "CreatorHomeFragment", "CreatorHomeFragment")
    }



    /**
     * Hides the keyboard, then asks the view model for the creator matching the keyword. The
     * answer arrives through the darenInfo observer.
     */
    private fun handleSearchAction(keyword: String) {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.searchView.windowToken, 0)
        homeViewModel.loadDarenInfo(keyword, null, null)
    }


    /**
     * Builds the search bar and then the grid, the reverse of onViewCreated's order, and then
     * reloads the home data from page 1 into the new grid (pull-to-refresh is disabled, so
     * autoRefresh would not run). The deep-linked pages call it from their onDestroyView, also when
     * the activity is being destroyed and this view is already gone; then there is nothing to rebuild.
     */
    fun setupViews() {
        if (view == null) return
        initSearchBar()
        initRecyclerView()
        currentPage = 1; loadGuessYouLike()

    }

    private fun initRecyclerView() {
        binding.refreshLayout.apply {
            setRefreshHeader(RotateOnlyHeader(context))
            setRefreshFooter(BallPulseFooter(context))
            setEnableRefresh(false) // 禁用下拉刷新
            setEnableAutoLoadMore(true) // 启用自动加载
            // Pull-to-refresh is disabled, but this listener still turns load-more back on, resets
            // paging to page 1 and reloads home data. Load-more increments the page and fetches
            // the next feed page.
            setOnRefreshListener { setEnableLoadMore(true);currentPage=1;loadGuessYouLike() }
            setOnLoadMoreListener { currentPage = loadedPage + 1;requestPage() }
        }

        binding.homepageRecyclerView.apply recyclerView@{
            layoutManager = GridLayoutManager(context, 6).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The grid has six spans per row. Types 1 and 9999 fill the row, types 2 and 3
                    // take half each so they share one row, and types 0 and 4 and any other type
                    // take a third.
                    override fun getSpanSize(position: Int): Int {
                        val rv = this@recyclerView
                        return when (rv.adapter?.getItemViewType(position)) {
                            0, 4 -> 2
                            2, 3 -> 3
                            1, 9999 -> 6
                            else -> 2
                        }
                    }
                }
            }
            // The two 12dp values are converted to pixels for the current display.
            if (itemDecorationCount == 0) addItemDecoration(RecyclerViewItemDecoration(0, context.dpToPx(12), context.dpToPx(12)))
            val homepageAdapter = HomePageAdapter(context = requireContext(), { position, itemtype, it ,moxing->
                when (itemtype) {
                    // Feed items without an id do nothing. Otherwise the pending ad target is
                    // recorded, wallpaper-type items open directly from their own data, and other
                    // items go through loadBzDetail, whose result comes back through bzDetailData.
                    0 -> {
                        (it as GuessYouLike).id?.let { id->
                            setPendingAdTarget(binding.homepageRecyclerView, position, id.toInt())
                            if(Utils.isWallpaperType(it.moxing)){
                                val bean=it.toDetailPreview()
                                Utils.openDetail(bean, this@HomePageFragment)
                            }else{
                                homeViewModel.loadBzDetail(id.toInt())
                            }
                        }
                    }
                    // The type-1 header opens DayFragment.
                    1 -> {
                        DayFragment().makeCurrent(requireActivity(), this@HomePageFragment, "DayFragment")
                    }
                    2,3 -> {
                        // Types 2 and 3 route on the moxing value the adapter passes: "month"
                        // opens MonthFragment, "hot" opens HotFragment, and any other value opens
                        // nothing.
                        when (moxing) {
                            "month" -> {
                                MonthFragment().makeCurrent(requireActivity(), this@HomePageFragment, "MonthFragment")
                            }
                            "hot" -> {
                                HotFragment().makeCurrent(requireActivity(), this@HomePageFragment, "HotFragment")
                            }
                            else -> print("")
                        }
                    }
                    else -> print("")
                }
            },{trackData->
                homeViewModel.sendCallback(null, "Feeds", trackData)
            })
            if(Utils.isSupported()){
                // The ad holder is bound 200 ms later, and only if the fragment is still added,
                // not being removed and not detached, since it may leave within that delay.
                postDelayed({
                    if (isAdded && !isRemoving && !isDetached) homepageAdapter.initNativeAdLoader(binding.homepageRecyclerView)
                }, 200)
            }
            adapter = homepageAdapter
            // Runs each time the grid is built, so calling setupViews as well as onViewCreated
            // requests it twice.
            homeViewModel.fetchLotteryHome(requestParams)
        }
    }

    private fun initSearchBar() {
        // Lowercasing with Locale.ROOT keeps matching independent of the device locale. The checks
        // run in order, so a code containing both "cn" and "tw" gets the cn image, and an
        // unmatched code gets the en image.
        val language = LanguageManager.getLanguage().lowercase(Locale.ROOT)
        val resId = when {
            language.contains("cn") -> R.drawable.imgbgcn
            language.contains("tw") -> R.drawable.imgbghk
            language.contains("jp") -> R.drawable.imgbgjp
            else -> R.drawable.imgbgen
        }
        binding.logoImageNew.setImageResource(resId)
        binding.logoImageNew.setOnClickListener {
            FindKoulingDialogFragment.show(activity?.supportFragmentManager!!)
        }
        // The keyboard search action and the icon below share handleSearchAction. The icon submits
        // only non-empty text.
        binding.searchView.setOnSearchListener {
            handleSearchAction(it)// 被提交的搜索内容
        }
        binding.logoImage.setOnClickListener {
            val searchText = binding.searchView.getSearchText()
            if (searchText?.isNotEmpty() == true) {
                handleSearchAction(searchText)
            }
        }
        binding.topImage.setOnClickListener {
            // Reads the history written by handleSearchResult. Picking an entry runs
            // handleSearchResult again, which moves that entry back to the front and opens it. An
            // empty or null history shows a toast.
            val history = SpUtils.getList(requireContext(), "SEARCH_HISTORY_NEW", object : TypeToken<List<DarenInfo>>() {})
            if (!history.isNullOrEmpty()) {
                SearchHistoryDialogFragment.show(activity?.supportFragmentManager!!, object : SearchHistoryDialogFragment.HistoryItemListener {
                    override fun onItemSelected(darenInfo: DarenInfo) { handleSearchResult(darenInfo) }
                })
            } else {
                showToast(getString(R.string.none))
            }
        }
    }

    /**
     * Called by the refresh listener. It reloads home data, which arrives through
     * appHomeAndGuessData and rebuilds the list.
     */
    private fun loadGuessYouLike() {
        homeViewModel.loadHome()
    }

    /**
     * Requests page currentPage of pageSize items. The result comes through guessYouLikeData and
     * is appended.
     */
    private fun requestPage() {
        homeViewModel.loadGuessYouLike(pageSize, currentPage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the grid and search bar are built and before any deep
        // link is handled, so the results those steps request reach them.
        observeViewModel()
        initRecyclerView()
        initSearchBar()
        // 冷启动 deepLink pending
        DeepLinkManager.consumePendingDeepLink()?.let { handleDeepLink(it) }

        // 热启动 deepLink 通过 Flow 收集
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts collection each time the view reaches STARTED and cancels
            // it when the view stops. Each collected link is passed to clearPendingDeepLink before
            // it is handled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                DeepLinkManager.deepLinkFlow.collect { deepLinkData ->
                    DeepLinkManager.clearPendingDeepLink(deepLinkData)
                    handleDeepLink(deepLinkData)
                }
            }
        }
    }

    /**
     * Parses the link JSON. If deep_link_sub1 holds a non-empty URI, every field is read from that
     * URI's query parameters. Otherwise each field comes from a top-level JSON key. Example: a URI
     * whose query is target=bzDetail&bId=42 ends in loadBzDetail(42, isFromDeepLink = true).
     */
    private fun handleDeepLink(deepLinkString: String) {
        val json = JSONObject(deepLinkString)
        // optString returns "" when the key is missing, so only parse a non-empty value
        val deepLinkSub1 = json.optString("deep_link_sub1").takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        Log.d("testtest", "testtest  AppsFlyerLib  deep_link_sub1 = $deepLinkSub1")

        val isDeferred = json.optBoolean("is_deferred", false)
        // Without a URI, a missing kouling, target, moxing or collectionId becomes "", while bId,
        // cId and childrenId use a null fallback. From a URI, any absent parameter is null.
        val kouling = if (deepLinkSub1 != null) deepLinkSub1.getQueryParameter("kouling") else json.optString("kouling")
        val target = if (deepLinkSub1 != null) deepLinkSub1.getQueryParameter("target") else json.optString("target")
        val moxing = if (deepLinkSub1 != null) deepLinkSub1.getQueryParameter("moxing") else json.optString("moxing")
        val collectionId = if (deepLinkSub1 != null) deepLinkSub1.getQueryParameter("collectionId") else json.optString("collectionId")
        val bId = if (deepLinkSub1 != null) deepLinkSub1.getQueryParameter("bId") else json.optString("bId", null)
        val cId = if (deepLinkSub1 != null) deepLinkSub1.getQueryParameter("cId") else json.optString("cId", null)
        val childrenId = if (deepLinkSub1 != null) deepLinkSub1.getQueryParameter("childrenId") else json.optString("childrenId", null)
        // source is 1 for a deferred link and 2 otherwise.
        val source = if (isDeferred) 1 else 2

        // Every link is reported to the view model before routing, even one whose target matches
        // no branch. cId and childrenId must be numeric when present because they go through
        // toInt().
        homeViewModel.loadDeepLink(
            kouling = kouling,
            cid = cId?.toInt(),
            childId = childrenId?.toInt(),
            source = source
        )

        Log.d(
            "testtest",
            "testtest  AppsFlyerLib kouling = $kouling target = $target, moxing = $moxing, cId = $cId, childrenId = $childrenId, collectionId = $collectionId, bId = $bId"
        )

        // "bzDetail" needs a bId and does nothing without one. "collectionDetail" passes
        // collectionId as a string. "collection" and "work" pass target and moxing so the creator
        // home knows which one was asked for. Any other target is only reported.
        when (target) {
            "bzDetail" -> {
                bId?.let {
                    Log.d("testtest", "testtest  AppsFlyerLib bId.toInt() = ${it.toInt()}")
                    homeViewModel.loadBzDetail(it.toInt(), isFromDeepLink = true) }
            }
            "collectionDetail" -> {
                CreatorCollentionDetailFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isDeepLink", true)
                        putString("collectionId", collectionId)
                        putString("kouling", kouling)
                    }
                }.makeCurrent(requireActivity(), this, "CreatorCollentionDetailFragment")
            }
            "collection", "work" -> {
                CreatorHomeFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isDeepLink", true)
                        putString("kouling", kouling)
                        putString("target", target)
                        putString("moxing", moxing)
                        cId?.let { putInt("cId", it.toInt()) }
                        childrenId?.let { putInt("childrenId", childrenId.toInt()) }
                    }
                }.makeCurrent(requireActivity(), this, "CreatorHomeFragment", "CreatorHomeFragment")
            }
            else -> {}
        }
        // The fragment's own arguments are cleared after every handled link, whichever branch ran.
        arguments = null
    }
}
