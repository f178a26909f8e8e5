/*
 * Shows a full-screen preview of an image over a lockscreen or desktop template drawable.
 * showPrewDialog packs the URL and type into the arguments and adds the fragment; setupWindow, run
 * from onCreateView, makes the window immersive, wires the close button and loads both images from
 * those arguments.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogPrewImageBinding
import com.melvorio.overseas.extension.loadImage

class PrewDialogFragment : Hilt_PrewDialogFragment() {
	
	/**
	 * View binding, valid only between onCreateView and onDestroyView.
	 */
	private var _binding: DialogPrewImageBinding? = null
	
	fun getBinding(): DialogPrewImageBinding = _binding!!
	
	companion object {
		// 定义图片类型常量
		const val TYPE_LOCKSCREEN = 0 // 锁屏
		const val TYPE_SCREEN = 1     // 桌面
		
		// 静态方法创建DialogFragment并传递数据
		fun showPrewDialog(
			imageUrl: String,
			type: Int,
			supportFragmentManager: FragmentManager
		): PrewDialogFragment {
			val dialog = PrewDialogFragment()
			val args = Bundle().apply {
				putString("imageUrl", imageUrl)
				putInt("type", type)
			}
			dialog.arguments = args
			// Added with commitAllowingStateLoss, so it can be shown even after the host's state
			// is saved.
			supportFragmentManager.beginTransaction()
				.add(dialog, "PrewDialogFragment")
				.commitAllowingStateLoss()
			return dialog
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.dialogPrewTheme)
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = DialogPrewImageBinding.inflate(inflater, container, false)
		setupWindow()
		return getBinding().root
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}
	
	override fun onStart() {
		super.onStart()
		dialog?.run {
			// Set on the fragment so its dialog closes on back and on a touch outside.
			this@PrewDialogFragment.setCancelable(true)
			setCanceledOnTouchOutside(true)
		}
	}
	
	/**
	 * 设置窗口样式和内容
	 */
	private fun setupWindow() {
		// 设置沉浸式状态栏
		dialog?.window?.apply {
			// Transparent bars plus these flags hide the status and navigation bars;
			// IMMERSIVE_STICKY lets a swipe show them briefly before they hide again.
			statusBarColor = android.graphics.Color.TRANSPARENT
			navigationBarColor = android.graphics.Color.TRANSPARENT
			decorView.systemUiVisibility = (
					android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
							or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					)
		}
		
		// 设置点击事件
		getBinding().closeBtn.setOnClickListener {
			dismiss()
		}
		
		// 加载传递的图片
		arguments?.let { args ->
			val imageUrl = args.getString("imageUrl")
			// getString gives null when the key is missing, and that value is passed straight to
			// loadImage.
			getBinding().imageSrc.loadImage(requireContext(), imageUrl)
			
			// 设置背景图
			val type = args.getInt("type")
			// getInt defaults to 0, so a missing type picks the lockscreen template; any value
			// other than TYPE_LOCKSCREEN picks the desktop one.
			getBinding().imageTemplate.setImageResource(if (type == TYPE_LOCKSCREEN) R.drawable.lockscreen_temp else R.drawable.screen_temp)
		}
	}
}
