/*
 * Shows a list of picture strings as images in a RecyclerView. FollowAdapter uses it as the
 * horizontal strip inside each follow card. updatePictures replaces the whole list and redraws.
 * onBindViewHolder then loads the string at each position into the holder's image view through
 * loadImage, using the root view's context. The list is the only state, and it is shared by
 * counting, binding and the getPictures call.
 */
package com.melvorio.overseas.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.databinding.ItemFollowCardviewBinding
import com.melvorio.overseas.extension.loadImage

class FollowCarViewAdapter :
    RecyclerView.Adapter<FollowCarViewAdapter.FollowCardHolder>() {
    /**
     * Backing list. Its size is the item count, and each entry is passed to loadImage as it is.
     */
    private val pictures = mutableListOf<String>()

    /**
     * Returns the list of pictures
     */
    fun getPictures(): MutableList<String> {
        // Returns the live list, not a copy.
        return pictures
    }

    /**
     * Binds data to the view holder at the given position.
     *
     * @param holder The view holder to bind the data to.
     * @param position The position of the item in the dataset.
     */
    override fun onBindViewHolder(holder: FollowCardHolder, position: Int) {
        // The position comes from RecyclerView and is always below getItemCount, so it indexes
        // this list directly.
        val item = pictures[position]
        holder.imageView.loadImage(holder.root.context, item)
    }

    /**
     * Called by RecyclerView to create a new view holder when there are no
     * existing view holders available.
     *
     * @param parent the ViewGroup into which the new view will be added after it is bound to an adapter position
     * @param viewType the view type of the new view
     * @return a new ViewHolder that holds a view of the given view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowCardHolder {
        val view = ItemFollowCardviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FollowCardHolder(view)
    }

    /**
     * Updates the list of pictures in the adapter.
     *
     * @param followPictures the new list of pictures
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePictures(followPictures: MutableList<String>) {
        // The list is cleared before copying. Passing the list returned by getPictures would
        // therefore leave the adapter empty. FollowAdapter avoids this by passing a fresh copy.
        pictures.clear()
        pictures.addAll(followPictures)
        // A full refresh, since any picture may have changed.
        notifyDataSetChanged()
    }

    /**
     * Override this function to return the total number of items in the data set held by the adapter.
     *
     * @return the total number of items in the adapter
     */
    override fun getItemCount(): Int {
        // An empty list shows no images, and the strip stays in its card.
        return pictures.size
    }

    inner class FollowCardHolder(binding: ItemFollowCardviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val imageView = binding.imageView
    }
}
