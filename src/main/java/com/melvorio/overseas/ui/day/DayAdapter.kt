/*
 * Feeds a RecyclerView with ranked wallpapers mixed with ad entries. updateRanks wraps each
 * GuessYouLike in a type-0 HomeData, passes the list and the configured ad interval to the base
 * adapter's interleaveAds, and appends the result to items. getItemViewType maps each row to 0, to 4
 * (the interactive card, for "hdBizhi" models) or to 9999 (an ad), and onCreateViewHolder builds
 * the matching holder. The base adapter reads and removes ad entries through getAdAt, getAdsList
 * and removeAdAt, which all index the same items list.
 */
package com.melvorio.overseas.ui.day

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.HomeItemDefaultBinding
import com.melvorio.overseas.databinding.ItemInteractiveWallpaperCardBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.GuessYouLike
import com.melvorio.overseas.ui.home.HomeData
import com.melvorio.overseas.utils.AppStore

class DayAdapter(
    context: Context,
    private val itemClickListener: (position: Int, item: Any?) -> Unit,
    adsCallBack: (res: HashMap<String, Any>?) -> Unit
) : BaseAdsAdapter<HomeData>(context, adsCallBack) {

    /**
     * Single backing list for every row, ranks and ads alike. Every position given to RecyclerView
     * or the base adapter is an index into this list.
     */
    private var items: MutableList<HomeData> = mutableListOf()


    /**
     *  刷新排行数据
     *  @param reset 是否清空已有数据
     */
    fun updateRanks(ranks: List<GuessYouLike>, reset: Boolean) {
        // Rows and the base adapter's ad counter are cleared together, so the counter is never
        // left describing rows that are gone.
        if (reset) {
            items.clear()
            resetAdCounter()
        }
        // Without reset the new page is appended to the existing rows. The interval comes from
        // AppStore.config and falls back to 12 when config is null.
        items.addAll(super.interleaveAds(ranks.map {
            HomeData(0, null, guessYouLike = it)
        }.toMutableList(), AppStore.config?.intervalAd ?: 12))
        notifyDataSetChanged()
    }

    override fun createAdItem(): HomeData {
        // Ad placeholder row: type 9999 sends it to onCreateAdsViewHolder, and its AdsBean starts
        // with null and false fields.
        return HomeData(9999, null, null, AdsBean(null, false, null))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class HomeDefaultViewHolder(binding: HomeItemDefaultBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageview
    }

    inner class HomeInteractiveViewHolder(binding: ItemInteractiveWallpaperCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
        val topTip: TextView = binding.topTip
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        when (holder) {
            is HomeDefaultViewHolder -> {
                // loadImage gets a null thumb when the row has no GuessYouLike.
                holder.imageView.loadImage(holder.container.context, item.guessYouLike?.thumb)
                holder.container.setOnClickListener {
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) itemClickListener(current, item.guessYouLike)
                }
            }

            is HomeInteractiveViewHolder -> {
                // The tip is hidden on every bind because holders are recycled.
                holder.topTip.isVisible = false
                holder.imageView.loadImage(holder.container.context, item.guessYouLike?.thumb)
                holder.container.setOnClickListener {
                    val current = holder.adapterPosition
                    if (current != RecyclerView.NO_POSITION) itemClickListener(current, item.guessYouLike)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Example: a type-0 row whose moxing is "hdBizhi" returns 4 and gets the interactive card.
        // Any other type-0 row stays 0, and type 9999 passes through unchanged.
        return when (item.type) {
            0 -> {
                if (item.guessYouLike?.moxing == "hdBizhi") {
                    4
                } else {
                    item.type
                }
            }
            else -> item.type
        }
    }

    override fun getAdAt(index: Int): AdsBean? {
        return items[index].adsBean
    }

    /**
     * Only type-9999 rows count, and mapNotNull drops those whose adsBean is null.
     */
    override fun getAdsList(): List<AdsBean>? {
        return items.filter {
            it.type == 9999
        }.mapNotNull {
            it.adsBean
        }
    }

    /**
     * The view type must be 0, 4 or 9999, and any other value from getItemViewType throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = HomeItemDefaultBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HomeDefaultViewHolder(binding)
            }

            4 -> {
                val binding = ItemInteractiveWallpaperCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HomeInteractiveViewHolder(binding)
            }

            9999 -> {
                onCreateAdsViewHolder(parent)
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Removing by index shifts every later row down by one. notifyItemRemoved keeps RecyclerView's
     * positions in step with that shift.
     */
    override fun removeAdAt(index: Int) {
        items.removeAt(index)
        this.notifyItemRemoved(index)
    }

}
