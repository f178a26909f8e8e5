/*
 * Shows a list of Record entries, all in the same card layout. setRecords swaps the whole backing
 * list and triggers a full rebind.
 */
package com.melvorio.overseas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.melvorio.overseas.databinding.ItemHistoryTxCardviewBinding
import com.melvorio.overseas.network.model.Record

class HistoryContentAdapter :
    RecyclerView.Adapter<HistoryContentAdapter.HistoryCardHolder>() {
    private val records: MutableList<Record> = mutableListOf()

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: HistoryCardHolder, position: Int) {
        val data = records[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryCardHolder {
        val binding =
            ItemHistoryTxCardviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return HistoryCardHolder(binding)
    }

    /**
     * The list is cleared before adding, so each call replaces the content instead of appending;
     * an empty list leaves the grid empty.
     */
    fun setRecords(ranks: List<Record>) {
        this.records.clear()
        this.records.addAll(ranks)
        notifyDataSetChanged()
    }

    inner class HistoryCardHolder(binding: ItemHistoryTxCardviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: ConstraintLayout = binding.root
    }
}
