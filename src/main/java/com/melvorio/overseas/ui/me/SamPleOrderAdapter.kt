/*
 * Feeds a RecyclerView an endlessly repeating list of sample orders, each row showing a circular
 * avatar and a line built from the purchased_minutes_ago string resource. addOrders appends to the
 * shared orders list and redraws everything. getItemCount then reports Int.MAX_VALUE, so scrolling
 * never reaches an end, and onBindViewHolder maps each position back onto the real list with a
 * modulo. Avatars load through Glide, with the app logo as both placeholder and error image.
 */
package com.melvorio.overseas.ui.me

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ItemSampleOrderBinding
import com.melvorio.overseas.network.model.SampleOrder

/**
 * description: 方案订单适配器
 */
class SamPleOrderAdapter : RecyclerView.Adapter<SamPleOrderAdapter.SamPleOrderItemViewHolder>() {
    /**
     * Only addOrders writes to this list, and it only appends, so calling it repeatedly keeps
     * earlier orders and any duplicates.
     */
    private val orders = mutableListOf<SampleOrder>()

    @SuppressLint("NotifyDataSetChanged")
    fun addOrders(sampleOrders: List<SampleOrder>) {
        orders.addAll(sampleOrders)
        notifyDataSetChanged()
    }

    inner class SamPleOrderItemViewHolder(binding: ItemSampleOrderBinding) : RecyclerView.ViewHolder(binding.root) {
        val rootLayout: ConstraintLayout = binding.root
        val avatarImage: ImageView = binding.avatarImage
        val orderInfo: TextView = binding.orderInfo
    }

    override fun onBindViewHolder(holder: SamPleOrderItemViewHolder, position: Int) {
        // With an empty list, the modulo below would divide by zero; getItemCount also reports 0
        // in that case.
        if (orders.isEmpty()) return
        // Folds the virtual position onto the real list: with 3 orders, position 7 binds orders[7
        // % 3], which is orders[1].
        val order = orders[position % orders.size]
        val userName = order.userName ?: ""
        // payTime is multiplied by 1000 before being subtracted from the current millisecond
        // clock; an order paid 150 seconds ago gives 150000.
        val payTime = System.currentTimeMillis() - order.payTime.times(1000)
        // A pay time in the future clamps to 0; otherwise integer division gives whole minutes, so
        // 150000 / 60000 is 2.
        val minutesAgo = if (payTime < 0) 0L else payTime / 60000
        // 订单信息
        holder.orderInfo.text = String.format(holder.rootLayout.context.getString(R.string.purchased_minutes_ago), userName, order.levelName, minutesAgo.toString())
        // 头像
        Glide.with(holder.rootLayout.context)
                .load(order.avatar)
                .apply(RequestOptions().error(R.drawable.app_logo).placeholder(R.drawable.app_logo).dontAnimate())
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.avatarImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SamPleOrderItemViewHolder {
        return SamPleOrderItemViewHolder(ItemSampleOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        // Any non-empty list makes the adapter effectively endless, which is why binding wraps
        // positions with a modulo.
        return if (orders.isEmpty()) 0 else Int.MAX_VALUE
    }
}
