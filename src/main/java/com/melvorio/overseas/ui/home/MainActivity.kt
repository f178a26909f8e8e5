/*
 * MainActivity inflates ActivityMainBinding through bindingInflater and obtains HomeViewModel
 * through the viewModels delegate. The test button triggers loadGuessYouLike. A FileDownloader
 * download of downloadUrl can run from download(), after checkPermissions passes, or from
 * permissionsSucess. Its progress, completion and error lambdas only write log output.
 */
package com.melvorio.overseas.ui.home

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ActivityMainBinding
import com.melvorio.overseas.network.download.FileDownloader
import dagger.hilt.android.AndroidEntryPoint

class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {

    private val viewModel: HomeViewModel by viewModels()

    val downloadUrl = "https://media.w3.org/2010/05/sintel/trailer.mp4"

    override val bindingInflater: (LayoutInflater) -> ActivityMainBinding =
        ActivityMainBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This text is replaced by the app_name string later in onCreate, so the app name is what
        // remains displayed.
        binding.testText.text = "你好"
        // observe(this) binds the observer to the activity lifecycle. The observer body is empty,
        // so emitted values have no effect.
        viewModel.getProfile().observe(this) {

        }
        binding.testButton.setOnClickListener {
            viewModel.loadGuessYouLike()
        }
        binding.testText.text = getString(R.string.app_name)

    }

    private fun download() {
        val fileDownloader = FileDownloader(this)
        // The download starts only when checkPermissions returns true for write access. Otherwise
        // this method does nothing.
        if (checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            //有读写sdk的权限
            fileDownloader.download("TYPE_DOWNLOAD_VIDEO", downloadUrl, { p ->
                Log.d("testtest", "progress = $p")
            }, {
                Log.d("testtest", "图片保存完成")
            }, {
                it.printStackTrace()
                Log.d("testtest", "报错。。。。")
            })
        }
    }


    /**
     * permissionsSucess runs the same download as download(), with the same callbacks, but skips
     * the permission check.
     */
    override fun permissionsSucess() {
        val fileDownloader = FileDownloader(this)
        //有读写sdk的权限
        fileDownloader.download("TYPE_DOWNLOAD_VIDEO", downloadUrl, { p ->
            Log.d("testtest", "progress = $p")
        }, {
            Log.d("testtest", "图片保存完成")
        }, {
            it.printStackTrace()
            Log.d("testtest", "报错。。。。")
        })
    }
}
