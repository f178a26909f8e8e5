/*
 * Feeds a staggered RecyclerView grid that mixes date title rows, several card layouts,
 * interactive wallpaper cards and ad slots, all held in `items`. replaceItems fills that list,
 * optionally passing the new entries through the base class's interleaveAds first. getItemViewType
 * picks a layout from each entry's type, onCreateViewHolder inflates it, and onBindViewHolder
 * fills it. Ad entries carry type 9999 and are read back by the base class through getAdAt,
 * removeAdAt and getAdsList. selectedPosition is shared between selectItem and the binding of
 * small-76 cards to draw which card is selected.
 */
package com.melvorio.overseas.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.ItemCreatorWorkBeijingCardviewBinding
import com.melvorio.overseas.databinding.ItemCreatorWorkBigCardviewBinding
import com.melvorio.overseas.databinding.ItemCreatorWorkSmallCardviewBinding
import com.melvorio.overseas.databinding.ItemCreatorWorkSmallSmall76CardviewBinding
import com.melvorio.overseas.databinding.ItemCreatorWorkTitleBinding
import com.melvorio.overseas.databinding.ItemHistoryAdBinding
import com.melvorio.overseas.databinding.ItemInteractiveWallpaperCardBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.ui.creator.CreatorWorkData
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.Utils

/**
 * focusable decides whether small-76 cards show their focus view and whether their top tip is
 * suppressed. onItemClick receives the adapter position and the CreatorWorkData entry.
 */
class CreatorWorkAdapter (
    context:Context,
    private val focusable:Boolean = false, private val onItemClick: (Int, Any) -> Unit,
    adsCallBack: (HashMap<String, Any>?) -> Unit,
) : BaseAdsAdapter<CreatorWorkData>(context,adsCallBack) {

    /**
     * These values match CreatorWorkData.type, except VIEW_TYPE_INTERACTIVE, which getItemViewType
     * derives. Ad entries use the literal 9999 instead of a constant here.
     */
    companion object {
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_BIG = 3
        const val VIEW_TYPE_SMALL = 4
        const val VIEW_TYPE_SMALL_SMALL_76 = 5
        const val VIEW_TYPE_BEIJING = 6
        const val VIEW_TYPE_INTERACTIVE = 7
    }

    /**
     * This is the only backing list: item count, view types, binding and all of the base class's
     * ad lookups index into it.
     */
    val items: MutableList<CreatorWorkData> = mutableListOf()

    /**
     * Only the small-76 binding reads this value, comparing it with the bound position to set the
     * focus view's selected state.
     */
    var selectedPosition = 0  // 初始选中第一个位置
    /**
     * position must be a valid index, or items[position] throws. The full notify rebinds every
     * card so that both the old and the new selection are redrawn.
     */
    fun selectItem(position: Int) {
        selectedPosition = position
        onItemClick.invoke(position, items[position])
        notifyDataSetChanged()  // 更新选中状态
    }

    /**
     * The 9999 type routes this entry to onCreateAdsViewHolder and to full-span layout. All
     * content fields are null, so only ads is meaningful.
     */
    override fun createAdItem(): CreatorWorkData {
        return CreatorWorkData(9999, null, null, null, AdsBean(null, false, null))
    }

    /**
     * With isClear the list and the base class's ad counter restart together, so ad spacing counts
     * from the new first item. Without it the new page is appended after the existing entries.
     */
    fun replaceItems(creatorWorkDatas: List<CreatorWorkData>, isClear: Boolean, adsMode: Int = 1) {
        if (isClear) {
            items.clear()
            resetAdCounter()
        }
        // 模式1和模式3按配置间隔插入广告
        val handledList =  if (adsMode == 1 || adsMode == 3) {
            // If config or its intervalAd is null, the interval is 12. Any adsMode other than 1 or
            // 3 adds the entries unchanged.
            val interval = AppStore.config?.intervalAd ?: 12
            val interleaveAds = interleaveAds(creatorWorkDatas.toMutableList(), interval)
            interleaveAds
        } else {
            creatorWorkDatas
        }

        // notifyDataSetChanged is used even for appends, so every visible card is rebound.
        items.addAll(handledList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Example: type 3 with moxing "hdBizhi" returns 7. Type 3 with any other moxing, or a null
     * itemValue, returns 3. Other types pass through unchanged, so a type with no branch in
     * onCreateViewHolder ends in IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {

        val itemValue = items[position]
        return if (itemValue.type == VIEW_TYPE_BIG && itemValue.itemValue?.moxing == "hdBizhi"){
            VIEW_TYPE_INTERACTIVE
        } else {
            itemValue.type
        }
    }

    inner class CreatorWorkBigdHolder(binding: ItemCreatorWorkBigCardviewBinding)  : RecyclerView.ViewHolder( binding.root) {
        val root  = binding.root
        val imageView = binding.imageView
        val topTip = binding.topTip
    }


    inner class CreatorWorkSamlldHolder(binding: ItemCreatorWorkSmallCardviewBinding)  : RecyclerView.ViewHolder( binding.root) {
        val root  = binding.root
        val imageView = binding.imageView
        val topTip = binding.topTip
    }

    /**
     * Only this holder carries the focus view, which is used for the selection highlight.
     */
    inner class CreatorWorkSamllSmalldHolder(binding: ItemCreatorWorkSmallSmall76CardviewBinding)  : RecyclerView.ViewHolder( binding.root) {
        val root  = binding.root
        val imageView = binding.imageView
        val topTip = binding.topTip

        val focusView = binding.vFocus
    }


    inner class CreatorWorkBeiJingHolder(binding: ItemCreatorWorkBeijingCardviewBinding)  : RecyclerView.ViewHolder( binding.root) {
        val root  = binding.root
        val imageView = binding.imageView
        val topTip = binding.topTip
    }

    inner class CreatorWorkInteractiveHolder(binding: ItemInteractiveWallpaperCardBinding)  : RecyclerView.ViewHolder( binding.root) {
        val root  = binding.root
        val imageView: ImageView = binding.imageView
        val topTip = binding.topTip
    }

    inner class CreatorWorkTitleHolder(binding: ItemCreatorWorkTitleBinding)  : RecyclerView.ViewHolder( binding.root) {
        val titleView = binding.title
    }


    inner class CreatorWorkAdHolder(binding: ItemHistoryAdBinding)  : RecyclerView.ViewHolder( binding.root) {
    }

    /**
     * The base binding runs first, then the branch matching the holder's class fills the card.
     * Each click listener captures the entry as it was at bind time and reads the position at click
     * time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]
        if (holder is CreatorWorkBigdHolder) {
            var url = data.itemValue?.thumb
            holder.imageView.loadImage( holder.root.context, url)
            holder.root.setOnClickListener {
                onItemClick.invoke(holder.adapterPosition, data)
            }

            // 显示 置顶
            holder.topTip.isVisible = data.itemValue?.isTop == 1
        } else if (holder is CreatorWorkInteractiveHolder) {
            var url = data.itemValue?.thumb
            holder.imageView.loadImage( holder.root.context, url)
            holder.root.setOnClickListener {
                onItemClick.invoke(holder.adapterPosition, data)
            }

            // 显示 置顶
            holder.topTip.isVisible = data.itemValue?.isTop == 1
        } else if (holder is CreatorWorkBeiJingHolder) {
            var url = data.itemValue?.thumb
            holder.imageView.loadImage( holder.root.context, url)
            holder.root.setOnClickListener {
                onItemClick.invoke(holder.adapterPosition, data)
            }

            // 显示 置顶
            holder.topTip.isVisible = data.itemValue?.isTop == 1
        } else if (holder is CreatorWorkSamlldHolder) {
            var url = data.itemValue?.thumb
            holder.imageView.loadImage( holder.root.context, url)
            holder.root.setOnClickListener {
                onItemClick.invoke(holder.adapterPosition, data)
            }

            // 显示 置顶
            holder.topTip.isVisible = data.itemValue?.isTop == 1
        } else if (holder is CreatorWorkSamllSmalldHolder) {
            var url = data.itemValue?.thumb
            holder.imageView.loadImage( holder.root.context, url)
            Log.d("testtest", "testtest " + " focusView.isVisible = " + (holder.focusView.isVisible))
            // 显示 置顶
            holder.topTip.isVisible = data.itemValue?.isTop == 1 && !focusable

            // 按选中位置更新选中状态
            holder.focusView.isSelected = (selectedPosition == position)

            // The card selected before is rebound, which clears its highlight; the tapped card's
            // look changes through the focus listener set in onCreateViewHolder.
            holder.root.setOnClickListener {
                notifyItemChanged(selectedPosition)
                selectedPosition = holder.adapterPosition
                holder.focusView.requestFocus()
                onItemClick.invoke(holder.adapterPosition, data)
            }
        } else if (holder is CreatorWorkTitleHolder) {
            // groupId is treated as seconds and scaled to milliseconds, so 86400 is passed as
            // 86400000. When groupId is null, the text is not set and a recycled view keeps its
            // earlier title.
            data.groupId?.toLong()?.let {
                holder.titleView.text = Utils.formatMonthDay(it * 1000)
            }
        }
    }

    /**
     * Each type inflates its own binding without attaching it, because RecyclerView adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val binding = ItemCreatorWorkTitleBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                // Full span is set here when the inflated params are already staggered ones.
                // onViewAttachedToWindow sets it again in either case.
                val layoutParams = binding.root.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true // 确保标题占满整行
                }
                return CreatorWorkTitleHolder(binding)
            }

            VIEW_TYPE_BIG -> {
                val binding = ItemCreatorWorkBigCardviewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                return CreatorWorkBigdHolder(binding)
            }

            VIEW_TYPE_SMALL -> {
                val binding = ItemCreatorWorkSmallCardviewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                return CreatorWorkSamlldHolder(binding)
            }

            VIEW_TYPE_SMALL_SMALL_76 -> {
                val binding = ItemCreatorWorkSmallSmall76CardviewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )

                val holder = CreatorWorkSamllSmalldHolder(binding)
                // The focus view's visibility and keyboard focusability follow the constructor
                // flag. It is also made focusable in touch mode, so a click's requestFocus can
                // land on it.
                holder.focusView.isVisible = focusable
                holder.focusView.isFocusable = focusable
                holder.focusView.isFocusableInTouchMode = true

                // Selected state mirrors focus, so gaining focus highlights the card and losing it
                // clears the highlight.
                holder.focusView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    holder.focusView.isSelected = hasFocus
                }

                return holder
            }

            VIEW_TYPE_BEIJING -> {
                val binding = ItemCreatorWorkBeijingCardviewBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                return CreatorWorkBeiJingHolder(binding)
            }

            VIEW_TYPE_INTERACTIVE -> {
                val binding = ItemInteractiveWallpaperCardBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                return CreatorWorkInteractiveHolder(binding)
            }

            // Ad rows are built by the base class.
            9999 ->  onCreateAdsViewHolder(parent)

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Span is recomputed on every attach because recycled views keep their old layout params.
     * Titles and ads stretch across all columns, while every other card takes one column.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = holder.getItemViewType() == VIEW_TYPE_TITLE || holder.getItemViewType() == 9999
        }

    }

    /**
     * Non-ad entries normally have null ads, so this returns null for them.
     */
    override fun getAdAt(position: Int): AdsBean? = items[position].ads

    /**
     * Only a single-item removal is announced, so views after this index are shifted rather than
     * rebound.
     */
    override fun removeAdAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Ads are collected in list order from type-9999 entries, skipping those whose ads is null. If
     * there are none, an empty list is returned rather than null.
     */
    override fun getAdsList(): List<AdsBean?>? {
        val list = mutableListOf<AdsBean?>()
        val indices = mutableListOf<CreatorWorkData>()
        items.forEach {
            if (it.type == 9999) {
                indices.add(it)
            }
        }
        for (index in indices) {
            index.ads?.let {
                list.add(it)
            }
        }
        return list
    }

}
