/*
 * Specializes the inherited detail screen to show a background image. bindHeaderInfo reveals the
 * background-image header inside the shared top layout and wires its avatar, upload count,
 * watermark, favorite and save controls once. refreshRecommend is called for each item: it stores
 * the current recommend and repaints the large image and the favorite state. The click handlers
 * read the fragment's recommend property at click time, so they act on whatever item
 * refreshRecommend stored last.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melvorio.overseas.R
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils

// 海外板的背景图详情页面
class BackImageDetailFragment : TouxiangDetailFragment() {

    override fun bindHeaderInfo() {
        val topLayout = binding.topLayout.findViewById<ConstraintLayout>(R.id.top_layout_backimage)
        topLayout.visibility = View.VISIBLE
        val imageAvatar = topLayout.findViewById<ImageView>(R.id.avatar_image)
        imageAvatar.loadImage(requireContext(), recommend?.avatar)
        val nameTV = topLayout.findViewById<TextView>(R.id.name)
        nameTV.text = recommend?.name
        //普通的上传图集数量
        val upTotalTV = topLayout.findViewById<TextView>(R.id.up_count_tv)
        // The upload_avatars template is filled with the creator's total and the localized word
        // for background images.
        upTotalTV.text =
            String.format(getString(R.string.upload_avatars), recommend?.total, getString(R.string.background_images))
        imageAvatar.setOnClickListener {
            openCreatorHome()
        }
        upTotalTV.setOnClickListener {
            openCreatorHome()
        }

        // 加载水印LOGO和文字
        val waterImage = topLayout.findViewById<ImageView>(R.id.waterImage)
        val waterText = topLayout.findViewById<TextView>(R.id.waterText)
        applyWatermark(waterImage,waterText)

        val collctButton = topLayout.findViewById<Button>(R.id.collect_button)
        collctButton.setOnClickListener {
            // Favoriting requires a login: with no access token the login screen opens and the
            // click ends without touching the favorite state.
            if(EndpointConfig.accessToken.isNullOrEmpty()) {
                Utils.openLogin(this)
                return@setOnClickListener
            }
            recommend?.let {
                // An isFavorite of exactly 1 means the tap removes the favorite, and any other
                // value adds it; in this class the button's selected look is set only by
                // refreshRecommend.
                if(it.isFavorite == 1){
                    imageGalleryModel.deleteFavorite(it.id!!,it)
                }else {
                    imageGalleryModel.addFavorite(it.id!!,it)
                }
            }
        }
        val saveText = topLayout.findViewById<TextView>(R.id.save_button)
        saveText.setOnClickListener {
            // The save button hands the recommend held at tap time to the inherited
            // permission-then-download flow.
            requestDownloadPermission(recommend)
        }
    }

    override fun refreshRecommend(r: BzRecommend?) {
        recommend = r
        val topLayout = binding.topLayout.findViewById<ConstraintLayout>(R.id.top_layout_backimage)
        val bgImage = topLayout.findViewById<ImageView>(R.id.back_groud_image)
        bgImage.loadImage(requireContext(), r?.images)
        val collctButton = topLayout.findViewById<Button>(R.id.collect_button)
        // The button is selected only when isFavorite is exactly 1, so a null recommend shows it
        // unselected.
        collctButton.isSelected = r?.isFavorite == 1
    }



}
