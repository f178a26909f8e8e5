/*
 * Shows Mine items as title rows in a RecyclerView and reports taps through onItemClick with the
 * row position and the item. setMines fills the private list that onBindViewHolder and
 * getItemCount both read, then refreshes the whole list.
 */
package com.melvorio.overseas.ui.me

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.databinding.ItemAboutUsBinding
import com.melvorio.overseas.network.model.Mine

class AboutUsAdapter(private val onItemClick: (Int, Any) -> Unit) : RecyclerView.Adapter<AboutUsAdapter.AboutUsItemViewHolder>() {

    private val mines = mutableListOf<Mine>()

    inner class AboutUsItemViewHolder(binding: ItemAboutUsBinding) : RecyclerView.ViewHolder(binding.root) {

        val root = binding.root

        val titleView = binding.titleText
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMines(mines: List<Mine>) {
        // Replaces rather than appends, so calling with 3 items and then with 2 gives a count of
        // 2.
        this.mines.clear()
        this.mines.addAll(mines)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AboutUsItemViewHolder, position: Int) {

        val mine = mines[position]
        holder.titleView.text = mine.title


        holder.root.setOnClickListener {
            // Passes the position as it was when the row was bound, with the Mine item typed as
            // Any.
            onItemClick(position, mine)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutUsItemViewHolder {
        val binding = ItemAboutUsBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return AboutUsItemViewHolder(binding)
    }

    override fun getItemCount(): Int = mines.size

}
