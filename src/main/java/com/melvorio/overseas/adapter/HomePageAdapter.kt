/*
 * Feeds the home grid built by HomePageFragment: the day-ranking row (type 1) with its horizontal
 * strip of thumbnails, the month and hot cards (types 2 and 3), guess-you-like cells (type 0, or 4
 * for "hdBizhi" items, which get the interactive card) and native ad rows (9999). setAdsList
 * replaces every row and appendAdItem adds a feed page after the existing rows; both end the new
 * rows with one ad row. Taps reach itemClick with the position, the row type, the item and, for the
 * ranking rows, the ranking's moxing ("day", "month" or "hot").
 */
package com.melvorio.overseas.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.HomeItemDayBinding
import com.melvorio.overseas.databinding.HomeItemDefaultBinding
import com.melvorio.overseas.databinding.HomeItemPopularityBinding
import com.melvorio.overseas.databinding.ItemInteractiveWallpaperCardBinding
import com.melvorio.overseas.databinding.TopHotHonrizontalItemBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.GuessYouLike
import com.melvorio.overseas.ui.home.HomeData

class HomePageAdapter(
    context: Context,
    private val itemClick: (position: Int, itemType: Int, item: Any?, moxing: String?) -> Unit,
    adsCallBack: (HashMap<String, Any>?) -> Unit
) : BaseAdsAdapter<HomeData>(context, adsCallBack) {

    /**
     * The single backing list; positions from RecyclerView and from the base class index into it.
     */
    private val items: MutableList<HomeData> = mutableListOf()

    fun setAdsList(list: MutableList<HomeData>) {
        items.clear()
        items.addAll(super.appendAdItem(list))
        notifyDataSetChanged()
    }

    /**
     * Appends the page, with the ad row the base class adds at its end, after the existing rows.
     */
    override fun appendAdItem(dataList: MutableList<HomeData>): MutableList<HomeData> {
        val start = items.size
        items.addAll(super.appendAdItem(dataList))
        notifyItemRangeInserted(start, items.size - start)
        return dataList
    }

    override fun createAdItem(): HomeData {
        return HomeData(9999, null, null, AdsBean(null, false, null))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.type == 0 && item.guessYouLike?.moxing == "hdBizhi") 4 else item.type
    }

    override fun getAdAt(position: Int): AdsBean? = items[position].adsBean

    override fun getAdsList(): MutableList<AdsBean>? = items.mapNotNull { it.adsBean }.toMutableList()

    override fun removeAdAt(adapterPosition: Int) {
        items.removeAt(adapterPosition)
        notifyItemRemoved(adapterPosition)
    }

    inner class DefaultViewHolder(val binding: HomeItemDefaultBinding) : RecyclerView.ViewHolder(binding.root)

    inner class InteractiveViewHolder(val binding: ItemInteractiveWallpaperCardBinding) : RecyclerView.ViewHolder(binding.root)

    inner class DayViewHolder(val binding: HomeItemDayBinding) : RecyclerView.ViewHolder(binding.root)

    inner class PopularityViewHolder(val binding: HomeItemPopularityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> DefaultViewHolder(HomeItemDefaultBinding.inflate(inflater, parent, false))
            1 -> DayViewHolder(HomeItemDayBinding.inflate(inflater, parent, false)).apply {
                binding.hotRecycleview.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            }
            2, 3 -> PopularityViewHolder(HomeItemPopularityBinding.inflate(inflater, parent, false))
            4 -> InteractiveViewHolder(ItemInteractiveWallpaperCardBinding.inflate(inflater, parent, false))
            9999 -> onCreateAdsViewHolder(parent)
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        when (holder) {
            is DefaultViewHolder -> {
                holder.binding.imageview.loadImage(context, item.guessYouLike?.thumb)
                holder.binding.root.setOnClickListener { itemClick(holder.adapterPosition, item.type, item.guessYouLike, item.guessYouLike?.moxing) }
            }

            is InteractiveViewHolder -> {
                holder.binding.topTip.isVisible = false
                holder.binding.imageView.loadImage(context, item.guessYouLike?.thumb)
                holder.binding.root.setOnClickListener { itemClick(holder.adapterPosition, item.type, item.guessYouLike, item.guessYouLike?.moxing) }
            }

            is DayViewHolder -> {
                holder.binding.titleTv.setText(R.string.day_list)
                // Tapping a thumbnail opens that item like a feed cell; the rest of the row opens
                // the day ranking.
                holder.binding.hotRecycleview.adapter = DayStripAdapter(item.appHome?.day.orEmpty()) { guess ->
                    itemClick(holder.adapterPosition, 0, guess, guess.moxing)
                }
                holder.binding.root.setOnClickListener { itemClick(holder.adapterPosition, item.type, item.appHome, "day") }
                holder.binding.arrightImage.setOnClickListener { itemClick(holder.adapterPosition, item.type, item.appHome, "day") }
            }

            is PopularityViewHolder -> {
                val moxing = if (item.type == 2) "month" else "hot"
                val ranking = if (item.type == 2) item.appHome?.month else item.appHome?.hot
                holder.binding.title.setText(if (item.type == 2) R.string.month_list else R.string.hot_list)
                holder.binding.imageview.loadImage(context, ranking?.firstOrNull()?.thumb)
                holder.binding.root.setOnClickListener { itemClick(holder.adapterPosition, item.type, item.appHome, moxing) }
            }
        }
    }

    /**
     * The horizontal thumbnails of the day-ranking row.
     */
    private inner class DayStripAdapter(
        private val list: List<GuessYouLike>,
        private val onClick: (GuessYouLike) -> Unit
    ) : RecyclerView.Adapter<DayStripAdapter.StripViewHolder>() {

        inner class StripViewHolder(val binding: TopHotHonrizontalItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StripViewHolder =
            StripViewHolder(TopHotHonrizontalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: StripViewHolder, position: Int) {
            val guess = list[position]
            holder.binding.imageView.loadImage(context, guess.thumb)
            holder.binding.root.setOnClickListener { onClick(guess) }
        }
    }
}
