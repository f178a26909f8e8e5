/*
 * Shows one creator's detail as a staggered grid: a header row, one ad slot, a title row and then
 * one cell per picture. updatePictures rebuilds the whole row list, and every row carries a view
 * type. onCreateViewHolder and onBindViewHolder switch on that type, and onViewAttachedToWindow
 * uses it to decide each row's column span. The ad hooks from BaseAdsAdapter (createAdItem,
 * getAdAt, getAdsList, removeAdAt) read and change the same items list, so positions stay shared
 * with the base class.
 */
package com.melvorio.overseas.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.melvorio.overseas.R
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.ItemImageMoreHeaderBinding
import com.melvorio.overseas.databinding.ItemImageMorePictureBinding
import com.melvorio.overseas.databinding.ItemImageMoreTitleBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.BzRecommend

/**
 * detail feeds only the header row, and the three click lambdas are called from the header and
 * picture holders; adsCallBack goes straight to BaseAdsAdapter.
 */
class ImageMoreAdapter(
    context: Context,
    private val detail: BzRecommend,
    private val onCopyrightClick: () -> Unit,
    private val onCreatorClick: () -> Unit,
    private val onPictureClick: (BzRecommend) -> Unit,
    adsCallBack: (HashMap<String, Any>?) -> Unit
) : BaseAdsAdapter<ImageMoreData>(context, adsCallBack) {

    /**
     * Builds the same empty-bean ad row that updatePictures puts at index 1.
     */
    override fun createAdItem(): ImageMoreData = ImageMoreData(TYPE_ADS, adsValue = AdsBean(null, false, null))

    /**
     * Each row's type holds one of these values; getItemViewType returns it and onCreateViewHolder
     * maps it back to a holder, so every value used here needs a branch there.
     */
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_PICTURE = 3
        const val TYPE_TITLE = 2
        private const val TYPE_ADS = 9999
    }

    /**
     * Row order after updatePictures is header, ad, title, then the pictures.
     */
    private val items = mutableListOf<ImageMoreData>()

    /**
     * With 5 pictures the list becomes 8 rows: header 0, ad 1, title 2, pictures 3 to 7. An empty
     * list still leaves the three fixed rows.
     */
    fun updatePictures(pictures: List<BzRecommend>) {
        items.clear()
        items += ImageMoreData(type = TYPE_HEADER)
        items += ImageMoreData(type = TYPE_ADS, adsValue = AdsBean(null, false, null))
        items += ImageMoreData(type = TYPE_TITLE)
        items += pictures.map { ImageMoreData(type = TYPE_PICTURE, pictureValue = it) }
        // Every position may have changed, so the whole list is invalidated rather than single
        // items.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * getOrNull gives null for an out-of-range position, and rows built here only carry an
     * adsValue when they are ad rows.
     */
    override fun getAdAt(position: Int): AdsBean? {
        return items.getOrNull(position)?.adsValue
    }

    override fun getAdsList(): List<AdsBean> {
        // Collects adsValue from every row in list order, which is one bean for the layout
        // updatePictures builds.
        return items.mapNotNull { it.adsValue }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds first; title rows get no binding of their own.
        super.onBindViewHolder(holder, position)
        when (holder) {
            is HeaderViewHolder -> holder.bind()
            is PictureViewHolder -> items[position].pictureValue?.let(holder::bind)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                ItemImageMoreHeaderBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false))
            TYPE_TITLE -> TitleViewHolder(ItemImageMoreTitleBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false))
            TYPE_PICTURE -> PictureViewHolder(ItemImageMorePictureBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false))
            // Ad holders come from the base class; any type not listed ends in the exception
            // below.
            TYPE_ADS -> onCreateAdsViewHolder(parent)
            else -> throw IllegalStateException("Unsupported view type: $viewType")
        }
    }

    // Only pictures share the grid columns; every other row spans the full width.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The as? cast leaves the span alone when the layout manager is not a staggered grid.
        super.onViewAttachedToWindow(holder)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
            holder.itemViewType != TYPE_PICTURE
    }

    /**
     * Removes whatever row sits at the position without checking its type; out-of-range positions
     * do nothing. Removing position 1 moves the title to 1 and the first picture to 2.
     */
    override fun removeAdAt(position: Int) {
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Inner class so it can read detail and the callbacks of the adapter.
     */
    private inner class HeaderViewHolder(private val binding: ItemImageMoreHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.creatorNameTextView.text = detail.name
            binding.creatorCodeTextView.text = detail.kouling
            binding.sourceTextView.text =
                binding.root.context.getString(R.string.contribution_source, detail.name.orEmpty())
            binding.copyrightTextView.text = binding.root.context.getString(R.string.copyright_notice) + " >"
            // Glide is scoped to the avatar view and crops the image to a circle.
            Glide.with(binding.avatarImageView)
                .load(detail.avatar)
                .transform(CircleCrop())
                .into(binding.avatarImageView)

            binding.sourceLayout.setOnClickListener {
                onCopyrightClick()
            }
            binding.creatorHomeTextView.setOnClickListener {
                onCreatorClick()
            }
            binding.creatorInfoLayout.setOnClickListener {
                onCreatorClick()
            }
        }
    }

    private class TitleViewHolder(binding: ItemImageMoreTitleBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class PictureViewHolder(private val binding: ItemImageMorePictureBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BzRecommend) {
            // Picks the image's width:height ratio from moxing, for example "beijing" gives 16:9
            // and any unlisted value gives 11:16, a cell taller than wide.
            val ratio = when (item.moxing) {
                "touxiang" -> "1:1"
                "beijing" -> "16:9"
                "biaoqing" -> "1:1"
                "hpBizhi" -> "16:9"
                else -> "11:16"
            }

            // The cast needs the image to sit in a ConstraintLayout; assigning layoutParams back
            // makes the view lay out again with the new ratio.
            val layoutParams = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = ratio
            binding.imageView.layoutParams = layoutParams

            // Loads thumb and falls back to images only when thumb is null.
            binding.imageView.loadImage(binding.root.context, item.thumb ?: item.images)

            // The listener is set again on each bind, so a recycled holder reports the item it now
            // shows.
            binding.root.setOnClickListener {
                onPictureClick(item)
            }
        }
    }
}
