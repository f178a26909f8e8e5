/*
 * Lists the user's orders, one fixed layout per row, from a list that a caller either replaces or
 * extends page by page. Each row shows the name, a price, the order number, an optional bz id and
 * the pay time. onItemClick is taken in the constructor but is not attached to any view here.
 */
package com.melvorio.overseas.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ItemMyOrderBinding
import com.melvorio.overseas.network.model.Order
import com.melvorio.overseas.utils.Utils

class MyOderAdapter(private val onItemClick: (Int, Any) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val orders = mutableListOf<Order>()

    /**
     * Returns the backing list itself as a read-only view, so later updates show through it.
     */
    fun getOrders(): List<Order> = orders

    /**
     * A refresh replaces the list; otherwise rows are appended, so 20 rows followed by a
     * non-refresh update of 10 gives 30.
     */
    fun updateOrders(orders: List<Order>, isRefresh: Boolean) {
        if (isRefresh) {
            this.orders.clear()
        }
        this.orders.addAll(orders)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = orders[position]
        if (holder is OrderHolder) {
            holder.titleView.text = data.name
            // Utils.isSupported chooses between money formatted by Utils and the order's
            // originalMoney text as given.
            holder.moneyView.text = if (Utils.isSupported()) {
                Utils.formatPrice("${data.money}")
            } else {
                data.originalMoney
            }
            // The bz id shows only for type 2 orders with a non-zero bId. The GONE branch matters
            // because holders are reused from other rows.
            if (data.type == 2 && data.bId != 0) {
                holder.bzIdView.visibility = View.VISIBLE
                holder.bzIdView.text =
                    String.format(holder.bzIdView.context.getString(R.string.bz_id), "${data.bId}")
            } else {
                holder.bzIdView.visibility = View.GONE
            }
            holder.orderIdView.text =
                String.format(holder.orderIdView.context.getString(R.string.order_id), data.orderSn)
            holder.timeView.text = ""
            data.payTime?.let {
                // payTime is scaled by 1000 before formatting, so 60 becomes 60000L; toInt keeps
                // only the Int range of the value.
                holder.timeView.text = Utils.formatDateTime(it.toInt() * 1000L)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderHolder(ItemMyOrderBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false))
    }


    inner class OrderHolder(binding: ItemMyOrderBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.titleTv
        val moneyView: TextView = binding.moneyTv
        val orderIdView: TextView = binding.orderIdTv
        val timeView: TextView = binding.timeTv
        val bzIdView: TextView = binding.bzIdTv
    }

}
