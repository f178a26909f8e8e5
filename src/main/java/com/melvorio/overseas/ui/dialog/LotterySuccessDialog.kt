/*
 * Runs a lottery dialog: a three-column prize grid where each draw is paid for by watching a
 * rewarded video ad. Tapping draw shows the ad. If the ad closes after a reward, the dialog
 * submits a request, starts a highlight cycle and, after DRAW_WAIT_MS, asks the view model for the
 * draw result. The result sets the prize index and drawReady, which cycleRunnable reads to stop on
 * that prize. The result overlay is then shown for RESULT_SHOW_MS before the buttons are
 * re-enabled, or the dialog is dismissed once no draws remain. The lottery home is cached in
 * AppStore, which tryShow reads to pick this dialog or DownLoadSuccessDialog.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.ads.AdManager
import com.melvorio.overseas.databinding.DialogLotterySuccessBinding
import com.melvorio.overseas.databinding.ItemLotteryPrizeBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.LotteryDraw
import com.melvorio.overseas.network.model.LotteryDrawResponse
import com.melvorio.overseas.network.model.LotteryHome
import com.melvorio.overseas.network.model.LotteryPrize
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver

class LotterySuccessDialog : DialogFragment() {
  private var binding: DialogLotterySuccessBinding? = null
  /**
   * The factory wraps requireContext in a Gone, so the view model can only be resolved once the
   * fragment is attached; its first use is in observeViewModel.
   */
  private val viewModel: LotterySuccessViewModel by viewModels {
    MyViewModelFactory { LotterySuccessViewModel(Gone(requireContext())) }
  }
  private val prizeAdapter = PrizeAdapter()
  /**
   * One main-looper handler carries every timed step: cycle ticks, the delayed result fetch, the
   * result reset and the post-ad draw.
   */
  private val handler = Handler(Looper.getMainLooper())
  private var lotteryHome: LotteryHome? = null
  /**
   * Starts at -1 for each cycle so that the first tick, which adds one, highlights row 0.
   */
  private var selectedIndex = 0
  private var cycleStartTime = 0L
  /**
   * Set by handleDrawResponse and read by cycleRunnable; the cycle cannot stop until this is true.
   */
  private var drawReady = false
  /**
   * Index of the won prize in the grid, or null when no prize matched the result.
   */
  private var selectedPosition: Int? = null
  /**
   * Cleared before each ad and set by onRewarded; onClosed starts a draw only when it is true.
   */
  private var rewardEarned = false
  private var adExtras: HashMap<String, Any>? = null
  /**
   * A null count is treated as unlimited by canDraw, startDraw and resetAfterResult.
   */
  private var remainingDraws: Int? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.dialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Must be assigned before setupViews, because b dereferences binding with !! and throws while
    // it is null.
    binding = DialogLotterySuccessBinding.inflate(inflater, container, false)
    setupViews()
    return b.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Stops every pending timed step; after binding is cleared any call to b would throw.
    handler.removeCallbacksAndMessages(null)
    binding = null
  }

  override fun onStart() {
    super.onStart()
    val window = dialog?.window
    val lp = window?.attributes
    if (lp != null) {
      // getFraction with base 1 returns the plain ratio: a fraction of 0.85 on a 1080 px wide
      // screen gives a width of 918 px.
      val widthPercent = resources.getFraction(R.fraction.lottery_success_dialog_width_percent, 1, 1)
      lp.width = (resources.displayMetrics.widthPixels * widthPercent).toInt()
    }
    window?.attributes = lp
    dialog?.let {
      // The back button can cancel the dialog, but a tap outside it cannot.
      isCancelable = true
      it.setCanceledOnTouchOutside(false)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeViewModel()
    // Binding null clears the grid and the draw count until the fetched home arrives through
    // observeViewModel.
    bindHome(AppStore.lotteryHome)
    if (AppStore.lotteryHome == null) {
      fetchLotteryHome()
    }
  }

  private fun setupViews() {
    b.prizeRecycler.layoutManager = GridLayoutManager(requireContext(), 3)
    b.prizeRecycler.adapter = prizeAdapter
    b.leaveButton.setOnClickListener {
      dismiss()
    }
    b.drawButtonBg.setOnTouchListener(pressListener)
    b.drawButton.setOnTouchListener(pressListener)
    b.drawButtonBg.setOnClickListener {
      startRewardAd()
    }
    b.drawButton.setOnClickListener {
      startRewardAd()
    }
    b.myPrizeButton.setOnClickListener {
      LotteryPrizeRecordsDialog.show(childFragmentManager)
    }
    b.ruleButton.setOnClickListener {
      LotteryRuleDialog.show(childFragmentManager)
    }
    // The ad is preloaded with the same listener that later receives the show callbacks, so a load
    // failure also re-enables the buttons.
    AdManager.getInstance().loadRewardVideo(rewardAdBid, requireContext(), adListener)

  }

  private fun observeViewModel() {
    viewModel.lotteryHome.observe(viewLifecycleOwner) { response ->
      val data = response.data
      // A response without data disables the draw button; otherwise the fresh home replaces the
      // grid and the draw count.
      if (data == null) {
        b.drawButtonBg.isEnabled = false
        b.drawButton.isEnabled = false
      } else {
        bindHome(data)
      }
    }
    viewModel.lotteryDraw.observe(viewLifecycleOwner, EventObserver { response ->
      handleDrawResponse(response)
    })
  }

  private fun handleDrawResponse(response: LotteryDrawResponse) {
    val data = response.data
    // On failure the server message is toasted, the cycle stops and both buttons come back; no
    // result overlay or reset is scheduled.
    if (data == null) {
      Utils.showToast(response.msg.toString())
      handler.removeCallbacks(cycleRunnable)
      b.drawButtonBg.isEnabled = true
      b.drawButton.isEnabled = true
      return
    }
    val prizes = lotteryHome?.prizes.orEmpty()
    // Look the prize up by id first, then fall back to its name.
    val prizeId = data.prizeId?.takeIf { it.toInt() > 0 }
    val index = prizes.indexOfFirst { it.id == prizeId }.takeIf { it >= 0 }
      ?: prizes.indexOfFirst { it.name == data.prizeName }.takeIf { it >= 0 }
    selectedPosition = index
    // The local count goes down by one per successful draw, for example 1 becomes 0 and canDraw
    // becomes false, while null stays null and canDraw stays true.
    remainingDraws = remainingDraws?.minus(1)
    lotteryHome = lotteryHome?.copy(
      remainingDrawCount = remainingDraws,
      canDraw = (remainingDraws == null) || (remainingDraws ?: 0) > 0,
    )
    // Written back to AppStore so that a later tryShow sees the reduced count.
    AppStore.lotteryHome = lotteryHome
    drawReady = true
    showResult(data)
  }
  private fun onPressTouch(view: View, e: MotionEvent): Boolean {
    when (e.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        b.drawButton.translationY = resources.getDimension(R.dimen.dp4)
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        b.drawButton.translationY = 0f
      }
    }
    // Returning false leaves the event unconsumed, so the click listeners still fire after the
    // press offset is applied.
    return false
  }

  private val pressListener = View.OnTouchListener { view, event -> onPressTouch(view, event) }

  private fun startRewardAd() {
    // While a draw is running the background button is disabled, which blocks a second ad.
    if (!b.drawButtonBg.isEnabled) return
    // Clears the state from any earlier ad so that a stale reward cannot trigger a draw.
    rewardEarned = false
    adExtras = null
    AdManager.getInstance().showRewardVideo(rewardAdBid, requireActivity(), adListener)
  }

  private fun fetchLotteryHome() {
      viewModel.loadLotteryHome()
  }

  private fun startDraw() {
    b.drawButtonBg.isPressed = false
    b.drawButton.translationY = 0f
    // Checked before the buttons are disabled, so the dialog closes with a toast instead of
    // starting a cycle.
    if (remainingDraws != null && remainingDraws!! <= 0) {
      Toast.makeText(requireContext(), getString(R.string.lottery_no_draw_chances), Toast.LENGTH_SHORT).show()
      dismiss()
      return
    }
    b.drawButtonBg.isEnabled = false
    b.drawButton.isEnabled = false
    startCycle()
    // The result fetch is delayed by the same DRAW_WAIT_MS that the cycle must run, so the grid
    // spins for at least that long.
    handler.postDelayed({ viewModel.drawLottery() }, DRAW_WAIT_MS)
  }

  private fun bindHome(home: LotteryHome?) {
    lotteryHome = home
    remainingDraws = home?.remainingDrawCount
    val prizes = home?.prizes.orEmpty()
    // Rebinding always clears the highlighted row.
    prizeAdapter.setPrizes(prizes, null)
  }

  private fun showResult(draw: LotteryDraw?) {
    if (draw == null) return
    b.resultOverlay.visibility = View.VISIBLE
    // Removing first keeps only one reset pending when results arrive close together.
    handler.removeCallbacks(resetRunnable)
    handler.postDelayed(resetRunnable, RESULT_SHOW_MS)
    if (draw.isWin == true) {
      showWinState(draw)
    } else {
      showNoWinState()
      b.lossDescTv.text = draw.prizeName
    }
  }

  private fun resetAfterResult() {
    // A posted reset can run after onDestroyView; the binding check prevents b from throwing.
    if (binding == null) return
    handler.removeCallbacks(resetRunnable)
    b.resultOverlay.visibility = View.GONE
    b.winResultPanel.visibility = View.GONE
    b.lossResultPanel.visibility = View.GONE
    // After the last draw the count is 0, so the dialog dismisses instead of re-enabling the
    // buttons.
    if (remainingDraws != null && remainingDraws!! <= 0) {
      Toast.makeText(requireContext(), getString(R.string.lottery_no_draw_chances), Toast.LENGTH_SHORT).show()
      dismiss()
      return
    }
      b.drawButtonBg.isEnabled = true
    b.drawButton.isEnabled = true

  }

  private fun showNoWinState() {
    b.winResultPanel.visibility = View.GONE
    b.lossResultPanel.visibility = View.VISIBLE
  }

  private fun showWinState(draw: LotteryDraw?) {
    b.winResultPanel.visibility = View.VISIBLE
    b.lossResultPanel.visibility = View.GONE
    // The panels are switched even when draw is null; only the text and icon are skipped.
    draw ?: return
    b.winPrizeName.text = draw.prizeName.orEmpty()
    if (!draw.prizeIcon.isNullOrEmpty()) {
      b.winPrizeIcon.loadImage(requireContext(), draw.prizeIcon)
    } else {
      b.winPrizeIcon.setImageResource(R.drawable.lottery_prize_default)
    }
    if (!draw.deliveryMessage.isNullOrEmpty()) {
      b.winDeliveryMessage.visibility = View.VISIBLE
      b.winDeliveryMessage.text = draw.deliveryMessage
    } else {
      b.winDeliveryMessage.visibility = View.GONE
    }
  }

  private fun startCycle() {
    drawReady = false
    selectedPosition = null
    selectedIndex = -1
    cycleStartTime = System.currentTimeMillis()
    // Removing before posting keeps a single tick chain running even when a cycle restarts.
    handler.removeCallbacks(cycleRunnable)
    handler.post(cycleRunnable)
  }

  // Highlights the prizes in turn until the draw result is in and the minimum wait has passed.
  private val cycleRunnable = object : Runnable {
    override fun run() {
      val count = prizeAdapter.itemCount
      // With an empty grid the cycle ends at once and applies whatever final selection exists.
      if (count == 0) {
        handler.removeCallbacks(this)
        prizeAdapter.setSelectedPosition(selectedPosition)
        return
      }
      // Wraps around the grid; for example, with 6 prizes index 5 moves to 0.
      selectedIndex = (selectedIndex + 1) % count
      prizeAdapter.setSelectedPosition(selectedIndex)
      val elapsed = System.currentTimeMillis() - cycleStartTime
      // Ticks come every 200 ms, so the earliest stop is the tick near 1200 ms, about seven
      // highlights in, and only if the result has already arrived.
      if (drawReady && elapsed >= DRAW_WAIT_MS) {
        handler.removeCallbacks(this)
        // Replaces the moving highlight with the won prize; a null position clears the highlight.
        prizeAdapter.setSelectedPosition(selectedPosition)
        return
      }
      handler.postDelayed(this, PRIZE_CYCLE_DELAY_MS)
    }
  }

  private val resetRunnable = Runnable {
    resetAfterResult()
  }

  private val adListener =object : AdManager.AdCallback {
    override fun onLoadFailed() {
      resetButtons()
    }

    override fun onLoaded() {
    }

    override fun onRewarded(extras: HashMap<String, Any>?) {
      rewardEarned = true
      adExtras = extras
    }

    override fun onClicked(fromage: String?) {
    }

    // Only a close that follows a reward starts the draw, 1000 ms later; any other close just
    // restores the buttons.
    override fun onClosed() {
      if (rewardEarned) {
        handler.postDelayed({
          drawAfterReward()
        }, AD_CLOSE_DELAY_MS)
        return
      }
      resetButtons()
    }

    override fun onShowFailed() {
      resetButtons()
    }
  }

  private fun drawAfterReward() {
    // The request carries the ad cid and the reward extras and goes out before startDraw, which
    // may still dismiss if no draws remain.
    viewModel.recordNonDownload(5, 0, rewardAdCid, adExtras)
    startDraw()
  }

  private fun resetButtons() {
    // Also clears the press offset, in case the ad opened while the button was still pushed down.
    b.drawButtonBg.isEnabled = true
    b.drawButton.isEnabled = true
    b.drawButton.translationY = 0f
  }


  companion object {
    private const val PRIZE_CYCLE_DELAY_MS = 200L
    private const val DRAW_WAIT_MS = 1200L
    private const val RESULT_SHOW_MS = 3000L
    private const val AD_CLOSE_DELAY_MS = 1000L

    /**
     * The recommend id is stored as a string, and the cId only when it is present, so rewardAdCid
     * is null otherwise; commitAllowingStateLoss lets the dialog be added even after state has
     * been saved.
     */
    fun show2(supportFragmentManager: FragmentManager, recommend: BzRecommend?): LotterySuccessDialog {
      val dialog = LotterySuccessDialog()
      val bundle = Bundle()
      bundle.putString(ARG_REWARD_AD_BID, recommend?.id?.toString())
      recommend?.cId?.let { bundle.putInt(ARG_REWARD_AD_CID, it.toInt()) }
      dialog.arguments = bundle
      supportFragmentManager.beginTransaction().run {
        add(dialog, "LotterySuccessDialog")
        commitAllowingStateLoss()
      }
      return dialog
    }

    /**
     * Shows this dialog only when the cached home is enabled and canDraw is true and its count is
     * null or positive; for example, a count of 0 shows DownLoadSuccessDialog and returns false.
     */
    fun tryShow(supportFragmentManager: FragmentManager, recommend: BzRecommend?): Boolean {
      val home = AppStore.lotteryHome
      if (home?.enabled ==true && home.canDraw ==true) {
        val remainingDrawCount = home.remainingDrawCount
        if (remainingDrawCount == null) {
          show2(supportFragmentManager, recommend)
          return true
        }
        if (remainingDrawCount > 0) {
          show2(supportFragmentManager, recommend)
          return true
        }
      }
      DownLoadSuccessDialog.show(supportFragmentManager)
      return false
    }
  }

  private val rewardAdBid: String? get() = arguments?.getString(ARG_REWARD_AD_BID)
  private val rewardAdCid: Int? get() = arguments?.takeIf { it.containsKey(ARG_REWARD_AD_CID) }?.getInt(ARG_REWARD_AD_CID)
  /**
   * Valid only between onCreateView and onDestroyView.
   */
  private val b get() = binding!!

  /**
   * Keeps its own copy of the prize list and a single selected row.
   */
  private class PrizeAdapter : RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder>() {
    private val prizes = mutableListOf<LotteryPrize>()
    private var selectedPosition: Int? = null

    fun setPrizes(newItems: List<LotteryPrize>, selected: Int?) {
      prizes.clear()
      prizes.addAll(newItems)
      selectedPosition = selected
      notifyDataSetChanged()
    }

    /**
     * Redraws only the old and new rows, skipping null or out-of-range positions.
     */
    fun setSelectedPosition(position: Int?) {
      val previous = selectedPosition
      selectedPosition = position
      if (previous != null && previous in prizes.indices) {
        notifyItemChanged(previous)
      }
      if (position != null && position in prizes.indices) {
        notifyItemChanged(position)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
      val binding = ItemLotteryPrizeBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
      )
      return PrizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
      holder.bind(prizes[position], selectedPosition == position)
    }

    override fun getItemCount() = prizes.size

    class PrizeViewHolder(
      private val binding: ItemLotteryPrizeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
      fun bind(prize: LotteryPrize, selected: Boolean) {
        // The selected row gets the highlighted background; rebinding the previous row restores
        // the default.
        binding.prizeBg.setImageResource(
          if (selected) R.drawable.lottery_prize_selected else R.drawable.lottery_prize_default
        )
        binding.prizeName.text = prize.name
        if (!prize.icon.isNullOrEmpty()) {
          binding.prizeIcon.loadImage(binding.root.context, prize.icon)
        } else {
          binding.prizeIcon.setImageResource(R.drawable.lottery_prize_default)
        }
      }
    }
  }

}

/**
 * These argument keys are shared by show2, which writes them, and by the getters, which read them.
 */
private  const val ARG_REWARD_AD_BID = "arg_reward_ad_bid"
private const val ARG_REWARD_AD_CID = "arg_reward_ad_cid"
