/*
 * Specializes the inherited detail screen for emoticons. bindHeaderInfo reveals the emoticon
 * header and wires creator links, watermark, favorite, GIF download and two arrow buttons, and
 * refreshRecommend repaints the emoticon image and favorite state for the current item. The arrows
 * step the selection through the fragment's recyclerView, whose adapter must be a
 * CreatorWorkAdapter, or the moves do nothing. moveSelection checks the bounds, then
 * selectNextItem or selectPreviousItem walks one position at a time, skipping items whose view
 * type is 9999, tells the adapter which item to select and scrolls the list.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.CreatorWorkAdapter
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils

class BiaoQingDetailFragment : TouxiangDetailFragment() {

    // direction: 0 向左，1 向右
    private fun moveSelection(direction: Int) {
        val adapter = binding.recyclerView.adapter as? CreatorWorkAdapter
        adapter?.let {
            // Bound check before stepping, e.g. with 5 items a selection at 3 may move right since
            // 4 <= 4, but at 4 it may not; at 0 a left move is ignored.
            if(direction == 1 && it.selectedPosition + 1 <= it.itemCount - 1) {
                selectNextItem(it.selectedPosition)
            } else if(direction == 0 && it.selectedPosition - 1 >= 0) {
                selectPreviousItem(it.selectedPosition)
            }
        }
    }

    private fun selectNextItem(position: Int) {
        val adapter = binding.recyclerView.adapter as? CreatorWorkAdapter
        adapter?.let {
            val next = position + 1
            if(next <= it.itemCount-1) {
                val type = it.getItemViewType(next)
                // Example: with 5 items where 3 and 4 have type 9999 and selection at 2, the walk
                // skips 3 and 4, then next is 5 and fails the bound, so the selection stays at 2.
                if(type != 9999) {
                    it.selectItem(next)
                    binding.recyclerView.smoothScrollToPosition(next)
                }else {
                    // 跳过该类型，递归
                    selectNextItem(next)
                }
            }
        }
    }

    private fun selectPreviousItem(position: Int) {
        val adapter = binding.recyclerView.adapter as? CreatorWorkAdapter
        adapter?.let {
            val previous = position - 1
            // The backward walk stops below index 0, so if every earlier item has type 9999 the
            // selection is left unchanged.
            if(previous >= 0) {
                val type = it.getItemViewType(previous)
                if(type != 9999) {
                    it.selectItem(previous)
                    binding.recyclerView.smoothScrollToPosition(previous)
                }else {
                    // 跳过该类型，递归
                    selectPreviousItem(previous)
                }
            }
        }
    }

    override fun bindHeaderInfo() {
        val topLayout = binding.topLayout.findViewById<ConstraintLayout>(R.id.top_layout_biaoqing)
        topLayout.visibility = View.VISIBLE

        val imageAvatar = topLayout.findViewById<ImageView>(R.id.avatar_image)
        imageAvatar.loadImage(requireContext(), recommend?.avatar)
        val nameTV = topLayout.findViewById<TextView>(R.id.name)
        nameTV.text = recommend?.name
        //普通的上传图集数量
        val upTotalTV = topLayout.findViewById<TextView>(R.id.up_count_tv)
        // The same upload_avatars template as other detail screens, filled here with the word for
        // emoticons.
        upTotalTV.text =
            String.format(getString(R.string.upload_avatars), recommend?.total, getString(R.string.emoticons))
        imageAvatar.setOnClickListener {
            // 创作者个人主页
            openCreatorHome()
        }

        upTotalTV.setOnClickListener {
            openCreatorHome()
        }

        // 加载水印LOGO和文字
        val waterImage = topLayout.findViewById<ImageView>(R.id.waterImage)
        val waterText = topLayout.findViewById<TextView>(R.id.waterText)
        applyWatermark(waterImage,waterText)

        // Same login gate and favorite toggle as on the background-image screen, acting on the
        // recommend held at tap time.
        topLayout.findViewById<Button>(R.id.collect_button).setOnClickListener {
            if(EndpointConfig.accessToken.isNullOrEmpty()) {
                Utils.openLogin(this)
                return@setOnClickListener
            }
            recommend?.let {
                if(it.isFavorite == 1){
                    imageGalleryModel.deleteFavorite(it.id!!,it)
                }else {
                    imageGalleryModel.addFavorite(it.id!!,it)
                }
            }
        }

        topLayout.findViewById<TextView>(R.id.download_video).setOnClickListener {
        }

        // Only the GIF button starts a download, through the inherited permission request.
        topLayout.findViewById<TextView>(R.id.download_gif).setOnClickListener {
            requestDownloadPermission(recommend)
        }
        // The arrows change only the adapter's selection and scroll position; they do not set
        // recommend themselves.
        topLayout.findViewById<ImageView>(R.id.left_arrow_imge).setOnClickListener {
            moveSelection(0)
        }
        topLayout.findViewById<ImageView>(R.id.right_arrow_image).setOnClickListener {
            moveSelection(1)
        }
    }

    override fun refreshRecommend(r: BzRecommend?) {
        recommend = r
        val topLayout = binding.topLayout.findViewById<ConstraintLayout>(R.id.top_layout_biaoqing)

        val biaoqingImage = topLayout.findViewById<ImageView>(R.id.biaoqing_image)
        biaoqingImage.loadImage(requireContext(), r?.images)
        val collctButton = topLayout.findViewById<Button>(R.id.collect_button)
        // Selected only when isFavorite is exactly 1; a null recommend shows the unselected state.
        collctButton.isSelected = r?.isFavorite == 1
    }
}
