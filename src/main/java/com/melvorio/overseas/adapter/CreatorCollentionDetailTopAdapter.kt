/*
 * Shows a row of collection options, each with a rounded cover image and a name, and marks the
 * selected one by giving it focus. setOptions replaces the options list, and setting
 * selectedPosition triggers a full rebind. During that rebind the selected row's focus view
 * requests focus. Tapping a row moves focus to it and reports its position through onItemClick.
 * getOption maps a position back to its CollectionOption.
 */
package com.melvorio.overseas.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melvorio.overseas.databinding.ItemCreatorCollentionDetailTopbarBinding
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.model.CollectionOption

class CreatorCollentionDetailTopAdapter(
    private val onItemClick: (position: Int, data: Any?) -> Unit,
) : RecyclerView.Adapter<CreatorCollentionDetailTopAdapter.CreatorCollentionDetailTopViewHolder>() {

    val options = mutableListOf<CollectionOption>()

    fun setOptions(collectionOptions: List<CollectionOption>) {
        // Inside apply, notifyDataSetChanged resolves to the adapter, because the list has no such
        // method.
        options.apply {
            clear()
            addAll(collectionOptions)
            notifyDataSetChanged()
        }
    }

    /**
     * Setting this rebinds every row. A click does not update it, so the caller must set it for
     * the selection to persist across rebinds.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Throws for a position outside options.
     */
    fun getOption(position: Int): CollectionOption {
        return options[position]
    }

    inner class CreatorCollentionDetailTopViewHolder(binding: ItemCreatorCollentionDetailTopbarBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val root: ConstraintLayout = binding.root
        val imageView: ImageView = binding.imageView
        val focusView: View = binding.vFocus
        val name: TextView = binding.name

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CreatorCollentionDetailTopViewHolder {
        val holder: CreatorCollentionDetailTopViewHolder = CreatorCollentionDetailTopViewHolder(
            ItemCreatorCollentionDetailTopbarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        // Focusable in touch mode, so that requestFocus on a touch screen can actually move focus
        // to this view.
        holder.focusView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return holder
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(
        holder: CreatorCollentionDetailTopViewHolder,
        position: Int
    ) {
        val option = options[position]
        // When coverImage is null, the load is skipped and the ImageView is left as it was.
        // Otherwise the image is center-cropped and given 12 dp rounded corners.
        option.coverImage?.let {
            Glide.with(holder.imageView.context)
                .load(option.coverImage)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(holder.imageView.context.dpToPx(12))
                    )
                )
                .into(holder.imageView)
        }
        holder.name.text = option.name
        // Only the selected row asks for focus. Focus moving to this view takes it from whichever
        // view held it before.
        if (selectedPosition == position) {
            holder.focusView.requestFocus()
        }
        holder.root.setOnClickListener {
            holder.focusView.requestFocus()
            // Passes null as data, so the option has to be looked up with getOption(position).
            onItemClick.invoke(position, null)
        }
    }
}
