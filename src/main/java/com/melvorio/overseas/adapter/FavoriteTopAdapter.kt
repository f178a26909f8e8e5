/*
 * Shows category names from SiteCate in a RecyclerView and keeps one row marked as selected.
 * replaceCates swaps in a whole new list. A tap on a row goes through handleItemClick. That call
 * moves the selection, which redraws the old and new rows, and then hands the position and
 * category to onItemClick. onBindViewHolder reads the shared selectedPosition to set the selected
 * state and request focus. replaceCates does not reset selectedPosition, so the same index stays
 * selected after the list is swapped.
 */
package com.melvorio.overseas.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.databinding.ItemFavoriteTopbarBinding
import com.melvorio.overseas.network.model.SiteCate

/**
 * Adapter for the top category grid
 *
 * @property onItemClick function to call when an item is clicked
 */
class FavoriteTopAdapter(
    private val onItemClick: (Int, Any?) -> Unit,
) : RecyclerView.Adapter<FavoriteTopAdapter.FavoriteTopBarViewHolder>() {

    /**
     * Backing list for the rows. It is changed only by replaceCates, and its size bounds every
     * index check in setSelectedPosition.
     */
    private val cates: MutableList<SiteCate> = mutableListOf()
    /**
     * Starts at 0, so the first row shows as selected as soon as the first list is loaded.
     */
    private var selectedPosition = 0

    /**
     * Handle item click events
     *
     * @param position position of the item
     * @param item the item
     * @param view the view
     */
    private fun handleItemClick(position: Int, item: SiteCate, view: View) {
        // The selection changes first, so both affected rows are already set to redraw when the
        // outside callback runs.
        setSelectedPosition(position)
        onItemClick(position, item)
    }

    /**
     * Replace the categories in the grid
     *
     * @param siteCates the categories
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceCates(siteCates: List<SiteCate>) {
        cates.clear()
        cates.addAll(siteCates)
        // Every row rebinds, and each one reads the current selectedPosition to decide its
        // selected state.
        notifyDataSetChanged()
    }

    /**
     * Set the selected position
     *
     * @param position the position
     */
    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored and cause no redraw. For example, with 5 categories,
        // both -1 and 5 leave the selection as it is.
        if (position >= 0 && position < cates.size) {
            val previousPosition = selectedPosition
            selectedPosition = position

            // Guards against an old index that no longer fits. For example, if row 4 was selected
            // and the list is replaced with 3 items, selecting 1 redraws only row 1.
            if (previousPosition >= 0 && previousPosition < cates.size) {
                notifyItemChanged(previousPosition)
            }
            // Selecting the row that is already selected notifies the same row twice. It stays
            // selected.
            notifyItemChanged(selectedPosition)
        }
    }

    /**
     * Bind the data to the adapter
     *
     * @param holder the view holder
     * @param position the position
     */
    override fun onBindViewHolder(holder: FavoriteTopBarViewHolder, position: Int) {
        val item = cates[position]
        val isSelected = selectedPosition == position
        holder.textView.text = item.catName
        holder.textView.isSelected = isSelected
        // The root view carries both the selected state and the click listener. The text view gets
        // the focus.
        holder.root7.isSelected = isSelected
        if (isSelected) {
            holder.textView.requestFocus() // 确保选中的View获得焦点
        }
        // 设置点击事件
        holder.root7.setOnClickListener { view -> handleItemClick(position, item, view) }
    }

    /**
     * Create the view holder
     *
     * @param parent the parent view group
     * @param viewType the view type
     * @return the view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteTopBarViewHolder {
        val view = ItemFavoriteTopbarBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The text view is made focusable, also in touch mode, so the requestFocus call in
        // onBindViewHolder can take effect while the user is touching the screen.
        return FavoriteTopBarViewHolder(view).apply {
            textView.isFocusable = true         // 设置获取焦点
            textView.isFocusableInTouchMode = true
        }
    }

    /**
     * Get the number of items in the adapter
     *
     * @return the number of items in the adapter
     */
    override fun getItemCount(): Int {
        return cates.size
    }

    /**
     * Inner class for the view holder
     *
     * @property binding the binding for the view
     */
    inner class FavoriteTopBarViewHolder(binding: ItemFavoriteTopbarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root7 = binding.root
        val textView = binding.text
    }
}
