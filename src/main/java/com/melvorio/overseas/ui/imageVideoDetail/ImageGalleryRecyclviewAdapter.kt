/*
 * Adapter for a horizontal-or-vertical list of BzRecommend thumbnails that tracks one selected
 * position. Binding loads each thumbnail center-cropped with 12dp rounded corners and gives focus
 * to the selected row. Both taps and setSelectedPosition report a position to onItemClick, always
 * with null as the second argument. Every change rebinds the whole list through
 * notifyDataSetChanged.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvorio.overseas.databinding.ItemImageGalleryRecycleviewBinding
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.model.BzRecommend

class ImageGalleryRecyclviewAdapter(
    private val onItemClick: (Int, Any?) -> Unit
) : RecyclerView.Adapter<ImageGalleryRecyclviewAdapter.HomeDefaultViewHolder>() {

    private val items = mutableListOf<BzRecommend>()
    /**
     * Starts at 0; getSelectedItem needs a non-empty list and an in-range position, or the list
     * access throws IndexOutOfBoundsException.
     */
    private var selectedPosition = 0

    fun addItems(bzRecommends: List<BzRecommend>) {
        // Items are only appended, never cleared, and duplicates are kept.
        items.addAll(bzRecommends)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // A programmatic selection fires the same callback as a tap; the position is not
        // range-checked.
        onItemClick(position, null)
        notifyDataSetChanged()
    }

    fun getSelectedItem(): BzRecommend {
        return items[this.selectedPosition]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeDefaultViewHolder {
        val view = ItemImageGalleryRecycleviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return HomeDefaultViewHolder(view).apply {
            focusView.run {
                // Focusable in touch mode so that requestFocus takes effect in touch mode too.
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }
    }

    override fun onBindViewHolder(
        holder: HomeDefaultViewHolder,
        position: Int
    ) {
        val thumb = items[position].thumb
        // With a null thumb, no load is started and any earlier image is cleared.
        if (thumb != null) {
            val multi = MultiTransformation(
                CenterCrop(),
                RoundedCorners(holder.imageView.context.dpToPx(12))
            )
            Glide.with(holder.imageView.context).load(thumb).transform(multi).into(holder.imageView)
        } else {
            Glide.with(holder.imageView.context).clear(holder.imageView)
            holder.imageView.setImageDrawable(null)
        }

        // Only the selected row requests focus; other rows are not cleared explicitly.
        if (selectedPosition == position) {
            holder.focusView.requestFocus()
        }
        // The position is captured at bind time, and this listener is replaced on every rebind.
        holder.rootLayout.setOnClickListener { onItemClicked(holder, position, it) }
    }

    private fun onItemClicked(holder: HomeDefaultViewHolder, position: Int, view: View) {
        // A tap moves focus and notifies the callback but does not change selectedPosition.
        holder.focusView.requestFocus()
        onItemClick(position, null)
    }

    override fun getItemCount(): Int = items.size

    inner class HomeDefaultViewHolder(binding: ItemImageGalleryRecycleviewBinding) : RecyclerView.ViewHolder(binding.root) {
        val rootLayout: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageview
        val focusView: View = binding.vFocus
    }
}
