/*
 * Drives a RecyclerView that mixes history cards in several layouts, date title rows and ad rows,
 * all held in the single historyDatas list. Each entry's type field picks both the view type and
 * the holder class. onCreateViewHolder inflates the matching binding and adjusts margins or grid
 * span, and onBindViewHolder loads the thumbnail and sends clicks to onItemClick. The
 * BaseAdsAdapter hooks (createAdItem, removeAdAt, getAdAt, getAdsBeanList) work on that same list,
 * so ad rows are inserted and removed alongside content rows.
 */
package com.melvorio.overseas.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.melvorio.overseas.R
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.ItemCreatorWorkBeijingCardviewBinding
import com.melvorio.overseas.databinding.ItemHistoryAdBinding
import com.melvorio.overseas.databinding.ItemHistoryBzCardviewBinding
import com.melvorio.overseas.databinding.ItemHistoryTitleBinding
import com.melvorio.overseas.databinding.ItemHistoryTxCardviewBinding
import com.melvorio.overseas.databinding.ItemInteractiveWallpaperCardBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.ui.me.HistoryData
import com.melvorio.overseas.utils.Utils

class HistoryAdapter(
    context: Context,
    private val onItemClick: (Int, Any?) -> Unit, adsCallBack: (hashMap: java.util.HashMap<String, Any>?) -> Unit
) : BaseAdsAdapter<HistoryData>(context, adsCallBack) {

    /**
     * Single source of rows for counting, typing, binding and ad lookup; positions in it are
     * adapter positions.
     */
    val historyDatas: MutableList<HistoryData> = mutableListOf()

    override fun getItemCount(): Int {
        return historyDatas.size
    }

    override fun getItemViewType(position: Int): Int {
        // The stored type is returned unchanged, so it must be one of the companion constants or
        // 9999, or onCreateViewHolder throws.
        return historyDatas[position].type
    }

    // 9999 为广告条目类型
    override fun createAdItem() = HistoryData(
        9999, null, null, null,
        AdsBean(null, false, null)
    )

    override fun removeAdAt(position: Int) {
        // Removing the row shifts every later row up by one; notifyItemRemoved tells the
        // RecyclerView to animate that shift.
        historyDatas.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getAdAt(position: Int) = historyDatas[position].adsBean

    /**
     * Collects the adsBean of every 9999 row in list order, skipping null ones; it returns an
     * empty list rather than null when there are no ads.
     */
    override fun getAdsList(): List<AdsBean>? {
        val list = mutableListOf<AdsBean>()
        historyDatas.filter { it.type == 9999 }.forEach { data ->
            data.adsBean?.let { list.add(it) }
        }
        return list
    }

    /**
     * With clear false the new rows are appended after the existing ones. With clear true the list
     * is emptied and the ad counter is reset before adding. Either way every row is rebound.
     */
    fun replaceHistoryDatas(historyDatas: List<HistoryData>, clear: Boolean) {
        if (clear) {
            this.historyDatas.clear()
            resetAdCounter()
        }

        this.historyDatas.addAll(historyDatas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter gets the first chance to bind, which covers ad rows. The branches below
        // only touch content and title holders.
        super.onBindViewHolder(holder, position)
        val data = historyDatas[position]
        if (holder is HistoryCardHolder) {
            holder.imageView.loadImage(holder.root.context, data.item?.thumb)
            holder.imageView.setOnClickListener {
                // The position passed to onItemClick is the holder's current adapter position,
                // together with its HistoryData.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClick(pos, data)
            }
        } else if (holder is HistoryTxCardHolder) {
            holder.imageView.loadImage(holder.root.context, data.item?.thumb)
            holder.imageView.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClick(pos, data)
            }
        } else if (holder is HistoryHengpingCardHolder) {
            holder.imageView.loadImage(holder.root.context, data.item?.thumb)
            holder.imageView.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClick(pos, data)
            }
        } else if (holder is HistoryInteractiveCardHolder) {
            // The tip is hidden on every bind, so a recycled interactive card never shows it here.
            holder.topTip.visibility = View.GONE
            holder.imageView.loadImage(holder.root.context, data.item?.thumb)
            holder.imageView.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClick(pos, data)
            }
        } else if (holder is HistoryTitleHolder) {
            data.group?.let {
                // group is multiplied by 1000 before formatting. A null group skips setting the
                // text.
                holder.title.text = Utils.formatMonthDay(it * 1000)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_BZ_CARD -> {
                val binding =
                    ItemHistoryBzCardviewBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                return HistoryCardHolder(binding)
            }
            VIEW_TYPE_TX_CARD -> {
                val binding =
                    ItemHistoryTxCardviewBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                return HistoryTxCardHolder(binding)
            }
            VIEW_TYPE_HENGPING_CARD -> {
                val binding =
                    ItemCreatorWorkBeijingCardviewBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                val holder = HistoryHengpingCardHolder(binding)
                (holder.imageView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.leftMargin = holder.root.resources.getDimensionPixelSize(R.dimen.dp8)
                }
                return holder
            }

            VIEW_TYPE_INTERACTIVE_CARD -> {
                val binding =
                    ItemInteractiveWallpaperCardBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                val holder = HistoryInteractiveCardHolder(binding)
                (holder.cardView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.marginStart = holder.root.resources.getDimensionPixelSize(R.dimen.dp8)
                }
                return holder
            }

            VIEW_TYPE_TITLE -> {
                val binding =
                    ItemHistoryTitleBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                (binding.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
                    // 标题占满一整行
                    it.isFullSpan = true
                }
                return HistoryTitleHolder(binding)
            }
            // Ad rows get their holder from the base adapter; there is no layout for them here.
            9999 -> return onCreateAdsViewHolder(parent)
            else -> throw IllegalArgumentException()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            // 标题和广告独占一行
            it.isFullSpan =
                holder.itemViewType == VIEW_TYPE_TITLE || holder.itemViewType == 9999
        }
    }

    inner class HistoryCardHolder(binding: ItemHistoryBzCardviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
    }

    inner class HistoryTxCardHolder(binding: ItemHistoryTxCardviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
    }

    inner class HistoryHengpingCardHolder(binding: ItemCreatorWorkBeijingCardviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
    }

    inner class HistoryInteractiveCardHolder(binding: ItemInteractiveWallpaperCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val cardView: CardView = binding.imageCard
        val imageView: ImageView = binding.imageView
        val topTip: TextView = binding.topTip
    }

    inner class HistoryTitleHolder(binding: ItemHistoryTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.titleTextView
    }

    inner class HistoryAdHolder(binding: ItemHistoryAdBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Values compared against HistoryData.type; 9999 is handled separately in onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_BZ_CARD = 3
        const val VIEW_TYPE_TX_CARD = 4
        const val VIEW_TYPE_HENGPING_CARD = 5
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_INTERACTIVE_CARD = 7
    }
}
