/*
 * Shows a row of VIP price cards and tracks which card is selected. addVips appends VipData
 * entries. onBindViewHolder fills each card with a slogan, a struck-through original price, a
 * highlighted current price, a two-size discount badge and a unit title, and marks the card
 * selected when its position equals selectedPosition. Selection changes in two ways:
 * updateSelection sets selectedPosition and redraws every card, while a focus listener installed
 * once per holder in onCreateViewHolder toggles the selected look as the card gains or loses
 * focus. A tap focuses the card and reports its position and Vip to onItemClick.
 */
package com.melvorio.overseas.ui.me

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ItemVipCardBinding
import com.melvorio.overseas.network.model.Vip
import com.melvorio.overseas.utils.Utils

/**
 * description: VIP价格卡片适配器
 */
class VipCardAdapter(private val onItemClick: (position: Int, vip: Any) -> Unit) :
        RecyclerView.Adapter<VipCardAdapter.VipCardViewHolder>() {
    /**
     * Starts at 0, the first card. It is read on every bind and by getSelectedVip, and it is
     * public, so it can also be set without a redraw.
     */
    var selectedPosition = 0
    /**
     * Only addVips fills this list, by appending; nothing here clears it.
     */
    private val vipList = mutableListOf<VipData>()

    @SuppressLint("NotifyDataSetChanged")
    fun addVips(vips: List<VipData>) {
        vipList.addAll(vips)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Returns null only when the list is empty; otherwise it returns the entry at
     * selectedPosition.
     */
    fun getSelectedVip(): VipData? = if (vipList.isNotEmpty()) vipList[selectedPosition] else null

    // 格式化原价
    private fun formatPrice(vip: Vip): String {
        // A null or empty original price yields empty text, and a missing unit leaves the bare
        // price; with both present, "9.99" and "month" give "9.99/month".
        val originPrice = vip.originalPrice ?: ""
        if (originPrice.isEmpty()) {
            return originPrice
        }
        val unitName = vip.unitName ?: ""
        if (unitName.isEmpty()) {
            return originPrice
        }
        return "$originPrice/$unitName"
    }

    inner class VipCardViewHolder(binding: ItemVipCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val rootLayout: ConstraintLayout = binding.root
        val cardLayout: ConstraintLayout = binding.cardLayout
        val sloganTv: TextView = binding.sloganTv
        val originalPriceTv: TextView = binding.originalPriceTv
        val nowPrice: TextView = binding.nowPrice
        val discountTv: TextView = binding.discountTv
        val unitTitle: TextView = binding.unitTitle
    }

    override fun onBindViewHolder(holder: VipCardViewHolder, position: Int) {
        val vipData = vipList[position]
        val vip = vipData.vip
        holder.sloganTv.text = vip.slogan
        holder.originalPriceTv.text = formatPrice(vip)
        // Assigning the flags replaces any the view already had with strike-through plus
        // anti-aliasing.
        holder.originalPriceTv.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        holder.nowPrice.text = Utils.highlightNumbers(vipData.price)
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling the value a second time.
        holder.nowPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nowPrice.context.resources.getDimension(R.dimen.sp20))
        // 折扣，需要乘以10
        val discountRate = vip.discount?.times(10).toString() + "%\nOFF"
        val spannable = SpannableString(discountRate)
        // 设置数字的字体大小为1.6倍
        spannable.setSpan(RelativeSizeSpan(1.6f), 0, discountRate.indexOf("%") + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置非数字字符的字体大小为1
        spannable.setSpan(RelativeSizeSpan(1f), discountRate.indexOf("%"), discountRate.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.discountTv.text = spannable
        // Pixel size taken from the sp12 dimension, set the same way as the price.
        holder.discountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.discountTv.context.resources.getDimension(R.dimen.sp12))
        holder.unitTitle.text = vip.unit // 设置 unit 值
        // Set the selected state if the current position matches the selected position
        holder.nowPrice.isSelected = selectedPosition == position
        holder.cardLayout.isSelected = selectedPosition == position

        // The position is captured at bind time. Requesting focus first lets the focus listener
        // apply the selected look before onItemClick receives the raw Vip rather than the VipData.
        holder.rootLayout.setOnClickListener {
            holder.cardLayout.requestFocus()
            onItemClick(position, vip)
        }
    }

    override fun getItemCount(): Int = vipList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipCardViewHolder {
        val holder = VipCardViewHolder(ItemVipCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        val cardLayout = holder.cardLayout
        // 确保视图能接收焦点
        cardLayout.isFocusable = true
        // Focusable in touch mode so that a tap's requestFocus actually moves focus to the card.
        cardLayout.isFocusableInTouchMode = true
        // 添加焦点监听器
        cardLayout.setOnFocusChangeListener { _, hasFocus ->
            holder.nowPrice.isSelected = hasFocus
            holder.cardLayout.isSelected = hasFocus
        }
        return holder
    }
}
