/*
 * Turns a list of BzRecommend records into typed grid rows for a RecyclerView, mixes ad rows in,
 * and binds each row to one of four card layouts. submitDetails maps each record's moxing, or the
 * constructor's defaultMoxing, to a view type. It passes the batch through the base class's
 * interleaveAds, then appends it to the shared items list or uses it to replace that list.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read that same list, so a row's
 * stored type decides both its layout and its holder. Ad rows carry type 9999 and are created,
 * listed and removed through the BaseAdsAdapter hooks overridden here.
 */
package com.melvorio.overseas.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.ItemCreatorWorkBeijingCardviewBinding
import com.melvorio.overseas.databinding.ItemCreatorWorkBigCardviewBinding
import com.melvorio.overseas.databinding.ItemCreatorWorkSmallSmall76CardviewBinding
import com.melvorio.overseas.databinding.ItemInteractiveWallpaperCardBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.me.favorite.FavoriteData
import com.melvorio.overseas.utils.AppStore

/**
 * When defaultMoxing is not null, it overrides every record's own moxing except "hdBizhi".
 * onItemClick receives the adapter position and that row's BzRecommend.
 */
class CreatorCollentionDetailAdapter(
    context: Context,
    private val defaultMoxing: String?,
    private val onItemClick: (position: Int, data: Any?) -> Unit,
    adsCallBack: (HashMap<String, Any>?) -> Unit
) : BaseAdsAdapter<FavoriteData>(context,adsCallBack) {
    /**
     * This single list backs both content rows and ad rows, and its order is the on-screen order.
     * Positions given to getAdAt and removeAdAt index straight into it.
     */
    private val items = mutableListOf<FavoriteData>()

    /**
     * These values are stored in FavoriteData.type. onCreateViewHolder throws for any type other
     * than these four and 9999.
     */
    companion object {
        const val TYPE_BIG_CARD = 1
        const val TYPE_SMALL_CARD = 2

        const val TYPE_BEIJING_CARD = 6
        const val TYPE_INTERACTIVE_CARD = 7

    }

    // 9999 is the view type of ad items
    override fun createAdItem(): FavoriteData = FavoriteData(
        type = 9999,
        bzRecommend = null,
        adsBean = AdsBean(null, false, null)
    )

    // --- 数据提交 ---
    fun submitDetails(bzDetails: List<BzRecommend>, refresh: Boolean) {
        // An empty batch is ignored entirely, so even with refresh set to true the existing rows
        // and the ad counter stay untouched.
        if (bzDetails.isNotEmpty()) {
            if (refresh) {
                items.clear()
                // The list and the base class's ad counter are reset together, so that on a
                // refresh both start over.
                resetAdCounter()
            }
            // Type choice: "hdBizhi" always keeps its own moxing, and otherwise defaultMoxing wins
            // when it is set. For example, with defaultMoxing "touxiang", a record of "hpBizhi"
            // becomes TYPE_SMALL_CARD, while a record of "hdBizhi" still becomes
            // TYPE_INTERACTIVE_CARD. Unknown or null values fall through to TYPE_BIG_CARD.
            val converted = bzDetails.map { recommend ->
                val temp = if (recommend.moxing == "hdBizhi") {
                    recommend.moxing
                } else {
                    this.defaultMoxing ?: recommend.moxing
                }
                FavoriteData(
                    type = when (temp) {
                        "touxiang" -> TYPE_SMALL_CARD
                        "biaoqing" -> TYPE_SMALL_CARD
                        "hpBizhi" -> TYPE_BEIJING_CARD
                        "hdBizhi" -> TYPE_INTERACTIVE_CARD
                        else -> TYPE_BIG_CARD
                    },
                    bzRecommend = recommend
                )
            }
            // Falls back to 12 when either the config or its intervalAd is null.
            val interval =  AppStore.config?.intervalAd?:12
            val finalList = interleaveAds(converted.toMutableList(), interval)
            items.addAll(finalList)
            // A whole-list refresh runs even when rows were only appended.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type was fixed in submitDetails or createAdItem, and it selects the branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getAdAt(position: Int): AdsBean? = items[position].adsBean

    /**
     * Collects the AdsBean of every type-9999 row, in list order, and skips any that are null.
     */
    override fun getAdsList(): List<AdsBean> =
        items.filter { it.type == 9999 }.mapNotNull { it.adsBean }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Base binding runs first. Ad holders match none of the branches below, so only content
        // holders get an image, a click handler and a top tag here.
        super.onBindViewHolder(holder, position)
        val item = items[position]
        val data = item.bzRecommend

        when (holder) {
            is CreatorColletionBigdHolder -> {
                holder.imageView.loadImage(holder.root.context, data?.thumb)
                // Big and small cards take clicks on the image only. The Beijing and interactive
                // cards below take clicks on the whole root.
                holder.imageView.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onItemClick.invoke(pos, data)
                }
                // The top tag is shown only when isTop is exactly 1, and a row with no record
                // hides it.
                holder.topTip.visibility = if (data?.isTop == 1) View.VISIBLE else View.GONE
            }

            is CreatorColletionSamlldHolder -> {
                holder.imageView.loadImage(holder.root.context, data?.thumb)
                holder.imageView.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onItemClick.invoke(pos, data)
                }
                holder.topTip.visibility = if (data?.isTop == 1) View.VISIBLE else View.GONE
            }

            is CreatorColletionBeiJingHolder -> {
                holder.imageView.loadImage(holder.root.context, data?.thumb)
                holder.root.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onItemClick.invoke(pos, data)
                }
                holder.topTip.visibility = if (data?.isTop == 1) View.VISIBLE else View.GONE
            }

            is CreatorColletionInteractiveHolder -> {
                holder.imageView.loadImage(holder.root.context, data?.thumb)
                holder.root.setOnClickListener {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) onItemClick.invoke(pos, data)
                }
                holder.topTip.visibility = if (data?.isTop == 1) View.VISIBLE else View.GONE

            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BIG_CARD -> CreatorColletionBigdHolder(
                ItemCreatorWorkBigCardviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_SMALL_CARD -> CreatorColletionSamlldHolder(
                ItemCreatorWorkSmallSmall76CardviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_BEIJING_CARD -> CreatorColletionBeiJingHolder(
                ItemCreatorWorkBeijingCardviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_INTERACTIVE_CARD -> CreatorColletionInteractiveHolder(
                ItemInteractiveWallpaperCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // Ad rows get their holder from the base class.
            9999 -> onCreateAdsViewHolder(parent)

            else -> {
                // Any type outside the known set fails here with an exception.
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Removes the row from items and notifies only that position, so every row after it moves up
     * by one.
     */
    override fun removeAdAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    // --- ViewHolder 定义 ---
    inner class CreatorColletionBigdHolder(binding: ItemCreatorWorkBigCardviewBinding) : ViewHolder(binding.root) {
        /**
         * All four holders expose the same root, imageView and topTip fields, which lets
         * onBindViewHolder treat them alike.
         */
        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
        val topTip: TextView = binding.topTip
    }

    inner class CreatorColletionSamlldHolder(binding: ItemCreatorWorkSmallSmall76CardviewBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
        val topTip: TextView = binding.topTip
    }

    inner class CreatorColletionBeiJingHolder(binding: ItemCreatorWorkBeijingCardviewBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
        val topTip: TextView = binding.topTip
    }

    inner class CreatorColletionInteractiveHolder(binding: ItemInteractiveWallpaperCardBinding) : ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
        val topTip: TextView = binding.topTip
    }
}
