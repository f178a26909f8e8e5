/*
 * Shows a fixed list of DarenInfo search-history entries, each with its kouling text and a round
 * avatar. The list is passed in at construction, and tapping a row passes that entry to
 * onItemClick.
 */
package com.melvorio.overseas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ItemSearchHistoryBinding
import com.melvorio.overseas.network.model.DarenInfo

/**
 * The adapter reads historyList on every count and bind and has no method to change it.
 */
class SearchHistoryAdapter(
    private val historyList: List<DarenInfo>,
    private val onItemClick: (DarenInfo) -> Unit
) : RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder>() {

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        holder.bind(historyList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
        return SearchHistoryViewHolder(
            ItemSearchHistoryBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false))
    }

    override fun getItemCount(): Int = historyList.size

    inner class SearchHistoryViewHolder(private val binding: ItemSearchHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(history: DarenInfo) {
            // The listener is set again on each bind so a recycled holder reports its current
            // entry.
            binding.root.setOnClickListener {
                onItemClick(history)
            }

            binding.historyText.text = history.kouling

            // app_logo shows while loading and if loading fails; dontAnimate skips the fade, and
            // CircleCrop makes the avatar round.
            Glide.with(binding.root.context)
                .load(history.avatar)
                .apply(
                    RequestOptions()
                        .error(R.drawable.app_logo)
                        .placeholder(R.drawable.app_logo)
                        .dontAnimate()
                )
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(binding.historyIcon)
        }
    }
}
