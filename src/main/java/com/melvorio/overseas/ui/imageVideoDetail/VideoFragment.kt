/*
 * Plays one looping video passed in as a BzRecommend argument, showing its thumbnail until the
 * first video frame is drawn. onViewCreated reads the argument, loads the cover with Glide, then
 * builds an ExoPlayer, binds it to the view and stores it in the player field. onStart and onStop
 * resume and pause that player, and onDestroyView detaches and releases it. The field stays null
 * when there is no video URL, so every lifecycle call uses a safe call.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.melvorio.overseas.databinding.FragmentVideoBinding
import com.melvorio.overseas.network.model.BzRecommend

class VideoFragment : Hilt_VideoFragment<FragmentVideoBinding>() {
    /**
     * Set only at the end of onViewCreated, after a URL was found and the player was prepared.
     */
    private var player: ExoPlayer? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoBinding
        get() = FragmentVideoBinding::inflate

    override fun onDestroyView() {
        // Detaches the view first so it no longer points at the instance being released; nulling
        // the field keeps later onStop or onStart calls off a released player.
        binding.videoView.player = null
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // On first start this repeats the play call already made in onViewCreated; afterwards it
        // resumes what onStop paused.
        player?.play()
    }

    override fun onStop() {
        player?.pause()
        super.onStop()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isAdEnabled = false

        // API 33 and up use the typed lookup, older versions cast; a missing or wrongly typed
        // argument gives null and the screen stays empty.
        val recommend = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("recommend", BzRecommend::class.java)
            } else {
                args.getParcelable<Parcelable>("recommend") as? BzRecommend
            }
        }
        recommend?.let { data ->
            with(binding){
                // 预览首帧封面逻辑
                val thumb = data.thumb
                // A null or empty thumb hides the cover, so the view stays blank until the video
                // renders.
                videoThumbnail.visibility = if (thumb.isNullOrEmpty()) View.GONE else View.VISIBLE
                Glide.with(this@VideoFragment)
                    .load(data.thumb).centerCrop().into(videoThumbnail)

                // images carries the video URL; when it is null this returns from onViewCreated,
                // leaving only the cover and a null player field.
                val videoUrl = data.images ?: return
                // Buffers at least 5000 ms and at most 15000 ms, starts after 1000 ms is buffered
                // and resumes after a rebuffer once 2000 ms is buffered.
                val player = ExoPlayer.Builder(requireContext())
                    .setLoadControl(
                        DefaultLoadControl.Builder().setBufferDurationsMs(
                            5000,
                            15000,
                            1000,
                            2000
                        ).build()
                    )
                    .build()


                // 绑定第一帧封面逻辑
                videoView.player = player
                player.repeatMode = Player.REPEAT_MODE_ONE
                player.addListener(object : Player.Listener {
                    override fun onRenderedFirstFrame() {
                        // The cover hides the player's blank start; it is removed once real video
                        // appears.
                        binding.videoThumbnail.visibility = View.GONE
                    }
                })

                player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
                player.prepare()
                player.play()

                this@VideoFragment.player = player

            }
        }
    }
}
