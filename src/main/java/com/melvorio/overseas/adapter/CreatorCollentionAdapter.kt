/*
 * A RecyclerView adapter that shows creator collections, each row holding up to five image
 * thumbnails, with ad rows mixed in through BaseAdsAdapter. updateCollections wraps each
 * CollectionList in a CollectionListData tagged with a layout type, passes the list to
 * interleaveAds, and appends the result to items. getItemViewType reads that tag back, so
 * onCreateViewHolder can pick the image layout and onBindViewHolder can fill the slots. Ad rows
 * are created, found and removed through the base-class hooks, all of which index the same items
 * list.
 */
package com.melvorio.overseas.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.ads.BaseAdsAdapter
import com.melvorio.overseas.databinding.ItemCreatorCollentionBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.CollectionList
import com.melvorio.overseas.ui.creator.CollectionListData
import com.melvorio.overseas.utils.AppStore

class CreatorCollentionAdapter(
    context: Context,
    private val onItemClick: (Int, Any?) -> Unit,
    adsCallBack: (HashMap<String, Any>?) -> Unit
) : BaseAdsAdapter<CollectionListData>(context, adsCallBack) {
    companion object {
        const val TYPE_STANDARD = 1
        const val TYPE_WIDE = 2
        const val TYPE_HD = 3
        /**
         * Matches the bind loop, which fills only image indices 0 to 4.
         */
        private const val IMAGE_SLOT_COUNT = 5
    }

    /**
     * Holds collection rows and ad rows together, so an adapter position indexes this list
     * directly.
     */
    private val items = mutableListOf<CollectionListData>()

    inner class CreatorCollentionHolder(binding: ItemCreatorCollentionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
        val nameView: TextView = binding.name
        val imageLayout: LinearLayout = binding.imageLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_STANDARD || viewType == TYPE_WIDE || viewType == TYPE_HD) {
            val binding = ItemCreatorCollentionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CreatorCollentionHolder(binding).apply {
                repeat(IMAGE_SLOT_COUNT) { index ->
                    val imageView = LayoutInflater.from(parent.context).inflate(
                        if (viewType == TYPE_WIDE || viewType == TYPE_HD) {
                            R.layout.include_creator_collention_image_rectangle
                        } else {
                            R.layout.include_creator_collention_image
                        },
                        root,
                        false
                    )
                    // A width of 0 with weight 1 splits the row width equally across the five
                    // slots.
                    val params = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    // The last slot (index 4) gets no end margin, so the 8dp gaps fall only
                    // between slots.
                    params.marginEnd = if (index == 4) 0 else parent.resources.getDimensionPixelSize(R.dimen.dp8)
                    imageView.layoutParams = params
                    imageLayout.addView(imageView)
                }
            }
        }

        // 9999 is the view type of ad rows
        if (viewType == 9999) {
            return onCreateAdsViewHolder(parent)
        }

        // Any view type other than the three collection types and 9999 throws.
        throw IllegalArgumentException()
    }

    fun getItems(): List<CollectionListData> = items

    override fun createAdItem(): CollectionListData {
        // A placeholder row with no collection and an empty AdsBean, used by the base class when
        // interleaving.
        return CollectionListData(9999, null, AdsBean(null, false, null))
    }

    fun updateCollections(collectionList: List<CollectionList>, replace: Boolean) {
        // Replacing clears the rows and resets the ad counter so that interleaving starts again;
        // otherwise the new rows are appended after the existing ones.
        if (replace) {
            items.clear()
            resetAdCounter()
        }
        val list = collectionList.map {
            CollectionListData(
                when (it.moxing) {
                    "bizhi", "dongtai", "dongtaiBizhi", "beijing" -> TYPE_WIDE
                    "hdBizhi" -> TYPE_HD
                    else -> TYPE_STANDARD
                },
                it
            )
        }.toMutableList()
        // Falls back to an interval of 12 when no config is loaded.
        val interval = AppStore.config?.intervalAd ?: 12
        items.addAll(interleaveAds(list, interval))
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getAdAt(position: Int): AdsBean? = items[position].adsBean

    override fun removeAdAt(position: Int) {
        items.removeAt(position)
        // Every later row shifts up by one, so positions captured earlier may now point at a
        // different row.
        notifyItemRemoved(position)
    }

    override fun getAdsList(): MutableList<AdsBean>? {
        return items.filter { it.type == 9999 && it.adsBean != null }.mapNotNull { it.adsBean }.toMutableList()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = items[position]

        if (holder is CreatorCollentionHolder) {
            holder.nameView.text = data.item?.name

            val imageLayout = holder.imageLayout
            // Holders are recycled, so every slot is hidden first; otherwise images from an
            // earlier row would stay on a row with fewer images. INVISIBLE keeps the slot's space
            // so the widths stay equal.
            for (index in 0 until imageLayout.childCount) {
                imageLayout.getChildAt(index).visibility = View.INVISIBLE
            }

            // With seven images, indices 0 to 4 are shown and 5 and 6 are skipped; only the fifth
            // slot shows the "+count" label.
            data.item?.images?.forEachIndexed { index, url ->
                if (index > 4) return@forEachIndexed
                val imageView = imageLayout.getChildAt(index)
                imageView.visibility = View.VISIBLE
                val image = imageView.findViewById<ImageView>(R.id.imageview)
                image.loadImage(holder.root.context, url)
                val textView = imageView.findViewById<TextView>(R.id.textview)
                textView.visibility = if (index == 4) View.VISIBLE else View.GONE
                textView.text = "+${data.item?.count}"
            }
            // The listener captures the data at bind time and reads the position at click time.
            holder.root.setOnClickListener {
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick.invoke(currentPosition, data)
            }
        }
    }
}
