/*
 * Shows favorited wallpapers in a RecyclerView grid with ad slots mixed in, and picks one of four
 * card layouts for each item. addRecommendations turns each BzRecommend into a FavoriteData whose
 * type serves as both its view type and its layout choice. It passes the new rows through
 * interleaveAds and appends the result to items. The ad overrides (createAdItem, getAdAt,
 * getAdsList, removeAdAt) expose ad rows in that same list to the base class, so every position
 * the base class uses must index into it.
 */
package com.melvorio.overseas.ui.me.favorite

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.ItemCreatorWorkBeijingCardviewBinding
import com.melvorio.overseas.databinding.ItemHistoryBzCardviewBinding
import com.melvorio.overseas.databinding.ItemHistoryTxCardviewBinding
import com.melvorio.overseas.databinding.ItemInteractiveWallpaperCardBinding
import com.melvorio.overseas.extension.loadThumb
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.utils.AppStore

class FavoritePagerAdapter(
    context: Context,
    private val onItemClick: (position: Int, bean: Any?) -> Unit,
    adsCallBack: (ads :HashMap<String, Any>?) -> Unit
): BaseAdsAdapter<FavoriteData>(context, adsCallBack) {

    /**
     * These values double as RecyclerView view types, and onCreateViewHolder throws for any type
     * other than these and 9999.
     */
    companion object {
        const val TYPE_BZ = 1
        const val TYPE_TX = 2
        const val TYPE_BEIJING = 6
        const val TYPE_INTERACTIVE = 7
    }

    /**
     * This is the one backing list for both content rows and ad rows, and getItemCount,
     * getItemViewType and every bind read it by adapter position.
     */
    private var items: MutableList<FavoriteData> = arrayListOf()

    // 9999 is the view type of ad slots
    override fun createAdItem(): FavoriteData {
        return FavoriteData(9999, null, adsBean = AdsBean(null, false, null))
    }

    fun addRecommendations(bzDetails: List<BzRecommend>, clear: Boolean, moxing: String?) {
        // An empty batch returns with no change even when clear is true, so the old list stays on
        // screen.
        if (bzDetails.isEmpty()) return
        if (clear) {
            this.items.clear()
            resetAdCounter()
        }

        val newItems = bzDetails.map {
            // A non-null moxing argument overrides each item's own moxing, except that hdBizhi
            // items keep theirs. With the argument beijing, a touxiang item becomes TYPE_BEIJING
            // while an hdBizhi item stays TYPE_INTERACTIVE.
            val modern = if (it.moxing == "hdBizhi") {
                it.moxing
            } else {
                moxing ?: it.moxing
            }
            val type = when (modern) {
                "hdBizhi" -> TYPE_INTERACTIVE
                "hpBizhi" -> TYPE_BEIJING
                "touxiang", "biaoqing" -> TYPE_TX
                "beijing" -> TYPE_BEIJING
                else -> TYPE_BZ
            }
            FavoriteData(type, it)
        }

        // Falls back to an interval of 12 when there is no config or no interval in it.
        val interval = AppStore.getConfig()?.intervalAd ?: 12
        val interleaved = interleaveAds(newItems.toMutableList(), interval)
        this.items.addAll(interleaved)

        // A full refresh covers both the case where the list was cleared and the case where rows
        // were appended.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.type
    }

    inner class FavoriteViewHolder(binding: ItemHistoryBzCardviewBinding):
        RecyclerView.ViewHolder(binding.root) {

        private val root = binding.root
        private val imageView = binding.imageView

        fun getImageView() = imageView

        fun getRoot() = root
    }

    inner class FavoriteTxViewHolder(binding: ItemHistoryTxCardviewBinding):
        RecyclerView.ViewHolder(binding.root) {
        private val root = binding.root
        private val imageView = binding.imageView

        fun getImageView() = imageView

        fun getRoot() = root
    }

    inner class FavoriteBeiJingViewHolder(binding: ItemCreatorWorkBeijingCardviewBinding):
        RecyclerView.ViewHolder(binding.root) {
        private val root = binding.root
        private val imageView = binding.imageView
        private val topTip = binding.topTip

        fun getImageView() = imageView

        fun getRoot() = root

        fun getTopTip() = topTip
    }

    inner class FavoriteInteractiveViewHolder(binding: ItemInteractiveWallpaperCardBinding):
        RecyclerView.ViewHolder(binding.root) {
        private val root = binding.root
        private val imageView: ImageView = binding.imageView
        private val topTip = binding.topTip

        fun getImageView() = imageView

        fun getRoot() = root

        fun getTopTip() = topTip
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first for every row, and the when below has no branch for ad holders,
        // so ad rows get only what the base call does.
        super.onBindViewHolder(holder, position)
        val item = items[position]
        when(holder) {
            is FavoriteViewHolder -> {
                holder.getImageView().loadThumb(holder.getRoot().context, item.bzRecommend?.thumb)
                holder.getRoot().setOnClickListener {
                    onItemClick(holder.adapterPosition, item.bzRecommend)
                }
            }

            is FavoriteBeiJingViewHolder -> {
                holder.getImageView().loadThumb(holder.getRoot().context, item.bzRecommend?.thumb)
                holder.getRoot().setOnClickListener {
                    onItemClick(holder.adapterPosition, item.bzRecommend)
                }
                // The top tip is hidden on both card layouts that have one, so favorites never
                // show it.
                holder.getTopTip().isVisible = false
            }

            is FavoriteTxViewHolder -> {
                holder.getImageView().loadThumb(holder.getRoot().context, item.bzRecommend?.thumb)
                holder.getRoot().setOnClickListener {
                    onItemClick(holder.adapterPosition, item.bzRecommend)
                }
            }

            is FavoriteInteractiveViewHolder -> {
                holder.getTopTip().isVisible = false
                holder.getImageView().loadThumb(holder.getRoot().context, item.bzRecommend?.thumb)
                holder.getRoot().setOnClickListener {
                    onItemClick(holder.adapterPosition, item.bzRecommend)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The bz and tx cards set the image's left margin to zero when its params are
        // ConstraintLayout params, while the other layouts are used as inflated.
        return when(viewType) {
            TYPE_BZ -> {
                val binding = ItemHistoryBzCardviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FavoriteViewHolder(binding).also {
                    (it.getImageView().layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 0
                }
            }

            TYPE_TX -> {
                val binding = ItemHistoryTxCardviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FavoriteTxViewHolder(binding).also {
                    (it.getImageView().layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = 0
                }
            }

            TYPE_BEIJING -> {
                val binding = ItemCreatorWorkBeijingCardviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FavoriteBeiJingViewHolder(binding)
            }

            TYPE_INTERACTIVE -> {
                val binding = ItemInteractiveWallpaperCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FavoriteInteractiveViewHolder(binding)
            }

            // 9999 matches the type from createAdItem, so ad rows get their holder from
            // onCreateAdsViewHolder, and any unknown type throws IllegalArgumentException.
            9999 -> {
                return onCreateAdsViewHolder(parent)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Content rows built by addRecommendations carry a null adsBean.
     */
    override fun getAdAt(position: Int) = items[position].adsBean

    /**
     * Collects the AdsBean of every type-9999 row in list order and skips null beans. It returns
     * an empty list, never null, when there are none.
     */
    override fun getAdsList(): List<AdsBean>? {
        val newList = arrayListOf<AdsBean>()
        val oldList = arrayListOf<FavoriteData>().apply {
            addAll(items.filter { it.type == 9999 })
        }
        oldList.forEach { t ->
            t.adsBean?.let {
                newList.add(it)
            }
        }
        return newList
    }

    /**
     * Removes the row and notifies only that position, so every later row shifts down by one.
     */
    override fun removeAdAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

}
