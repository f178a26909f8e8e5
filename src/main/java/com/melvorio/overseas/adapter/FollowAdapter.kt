/*
 * Shows a list of FollowData cards. Each card has an avatar, a name, three counts, a
 * follow/unfollow button and a horizontal strip of pictures. Taps reach onItemClick with the
 * position, the item and a code for the tapped part: 1 for the button and 2 for the whole card.
 * updateFollows either appends to the list or replaces it, then redraws everything. Each
 * FollowContentHolder builds its own nested FollowCarViewAdapter once in init, and bind fills that
 * adapter through bindPictures. The image data is split so that the avatar loads here through
 * Glide with a circle crop, while the strip pictures load in the nested adapter.
 */
package com.melvorio.overseas.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ItemFollowBinding
import com.melvorio.overseas.extension.convertDpToPx
import com.melvorio.overseas.network.model.FollowData

class FollowAdapter(
    private val onItemClick: (Int, Any?, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only by updateFollows. The getFollows call exposes it as it
     * is.
     */
    private val follows = mutableListOf<FollowData>()

    private fun handleFollowClick(position: Int, item: FollowData, view: View) {
        // Code 1 means the follow/unfollow button was tapped.
        onItemClick(position, item, 1)
    }

    private fun handleCardClick(position: Int, item: FollowData, view: View) {
        // Code 2 means the card itself was tapped.
        onItemClick(position, item, 2)
    }

    /**
     * Returns the list of follows.
     *
     * @return the list of follows
     */
    fun getFollows(): MutableList<FollowData> {
        // Returns the live list, not a copy. Edits made through it show only after a notify call.
        return follows
    }

    /**
     * Updates the adapter with a new list of follows.
     *
     * @param follows the list of follows to display
     * @param clear set to true to clear the current list of follows
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateFollows(follows: List<FollowData>, clear: Boolean) {
        // With clear false, the new items are appended. For example, 10 existing items plus 5 new
        // ones give 15.
        if (clear) {
            this.follows.clear()
        }
        this.follows.addAll(follows)
        // A full refresh runs even for appends. This also rebinds every click listener with its
        // current position.
        notifyDataSetChanged()
    }

    /**
     * Override this function to return the total number of items in the data set held by the adapter.
     *
     * @return the total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        return follows.size
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * This method should update the contents of the ViewHolder to reflect
     * the item at the given position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = follows[position]
        // onCreateViewHolder always returns a FollowContentHolder, so this check holds for every
        // holder this adapter creates.
        if (holder is FollowContentHolder) {
            Glide.with(holder.avatar.context)
                .load(item.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.avatar)
            holder.userName.text = item.name
            holder.imagesText.text = item.totalPicture.toString()
            holder.followText.text = item.totalFollow.toString()
            holder.collectText.text = item.totalLike.toString()
            // The holder gets a copy of the picture list. When picture is null, bindPictures shows
            // an empty strip.
            holder.bindPictures(item.picture?.toMutableList())
            // isFollow equal to 1 shows the unfollow label. Any other value, including 0, shows
            // follow.
            holder.cancelFollowButton.text =
                if (item.isFollow == 1) {
                    holder.cancelFollowButton.context.getString(R.string.unfollow)
                } else {
                    holder.cancelFollowButton.context.getString(R.string.follow)
                }
            // The button is marked selected for every isFollow value other than 1, the opposite of
            // the label case above.
            holder.cancelFollowButton.isSelected = item.isFollow != 1
            // set listener
            holder.cancelFollowButton.setOnClickListener { view ->
                handleFollowClick(position, item, view)
            }
            // The listeners capture the position and item from this bind. They stay correct
            // because every list change triggers a full rebind.
            holder.itemView.setOnClickListener { view ->
                handleCardClick(position, item, view)
            }
        }
    }

    /**
     * Called by RecyclerView when it needs a new view holder to represent an item.
     * The view holder should be initialized with a new view that can be bound to
     * the adapter's data set.
     *
     * @param parent The ViewGroup into which the new view will be added.
     * @param viewType The view type of the new view.
     * @return A new ViewHolder that holds a view of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemFollowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FollowContentHolder(view)
    }

    inner class FollowContentHolder(binding: ItemFollowBinding) : RecyclerView.ViewHolder(binding.root) {
        val avatar: ImageView = binding.avatarImageView
        val userName: TextView = binding.userNameTextView
        val imagesText: TextView = binding.imagesTextView
        val followText: TextView = binding.followTextView
        val collectText: TextView = binding.collectTextView
        val cancelFollowButton: TextView = binding.cancelFollowButton
        val contentRecycler: RecyclerView = binding.contentRecyclerView

        /**
         * Runs once per holder, so the layout manager, spacing and adapter are set up once and
         * reused across binds.
         */
        init {
            contentRecycler.run {
                this.layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                this.addItemDecoration(
                    object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State,
                        ) {
                            // Adds 8 dp of space to the right of every picture, including the last
                            // one.
                            outRect.set(
                                0,
                                0,
                                contentRecycler.context.convertDpToPx(8),
                                0
                            )
                        }
                    }
                )
                // Each card gets its own adapter instance. bindPictures relies on this by casting
                // the adapter back to FollowCarViewAdapter.
                this.adapter = FollowCarViewAdapter()
                this.setHasFixedSize(true)
                // Nested scrolling is turned off, so the horizontal strip does not join nested
                // scrolling with its parent.
                this.isNestedScrollingEnabled = false
            }
        }

        fun bindPictures(pictures: MutableList<String>?) {
            (pictures ?: mutableListOf()).let {
                (contentRecycler.adapter as FollowCarViewAdapter).updatePictures(
                    it
                )
            }
        }
    }
}
