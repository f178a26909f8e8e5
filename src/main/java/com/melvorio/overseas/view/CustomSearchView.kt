/*
 * Wraps an inflated search layout made of an edit field, a clear icon, a search icon and a search
 * label, and styles them from XML attributes. The init block inflates the views first, then
 * applies the attributes, then binds the listeners, because the last two steps use the lateinit
 * views that inflation assigns. Text goes out through three optional callbacks. Every edit is
 * reported untrimmed. The search icon, the label and the IME search action report the trimmed
 * text. The clear icon empties the field. Searching and clearing both hide the soft keyboard.
 */
package com.melvorio.overseas.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.melvorio.overseas.R

/**
 * 自定义搜索输入框组件
 *
 *
 * 特性：
 * 1. 支持自定义样式（背景、颜色、字体等）
 * 2. 支持外部自定义搜索按钮
 * 3. 支持获取和设置搜索文本
 * 4. 支持搜索监听器
 * 5. 支持去除阴影
 * 6. 支持清除按钮
 */
class CustomSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Clears the hint while the field has focus, but only when the gravity attribute equals
         * Gravity.CENTER exactly; otherwise it restores the XML hint. With the default
         * CENTER_VERTICAL the hint stays visible while typing, and so does CENTER combined with
         * any other flag.
         */
        private fun onEditFocusChanged(
            gravity: Int,
            view: CustomSearchView,
            hint: String?,
            focusedView: View?,
            hasFocus: Boolean
        ) {
            if (hasFocus && gravity == Gravity.CENTER) {
                view.searchEditText.setHint("")
            } else {
                view.searchEditText.setHint(hint)
            }
        }
    }

    private lateinit var searchEditText: AppCompatEditText
    private lateinit var clearButton: AppCompatImageView
    private lateinit var searchButton: AppCompatImageView
    private lateinit var rootView: LinearLayout
    private lateinit var searchTv: TextView

    /**
     * These callbacks stay null until their setters run, and they are invoked with safe calls, so
     * any event before that is dropped.
     */
    private var onSearchListener: ((String) -> Unit)? = null
    private var onTextChangeListener: ((String) -> Unit)? = null
    private var onClearListener: (() -> Unit)? = null

    init {
        // 启用自定义布局
        initViews(context)

        // 应用自定义属性
        applyStyledAttributes(context, attrs)

        // 设置监听器
        bindListeners()
    }

    private fun initViews(context: Context) {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_custom_search, this, true)

        // 初始化组件
        searchEditText = findViewById(R.id.searchEditText)
        clearButton = findViewById(R.id.clearButton)
        searchButton = findViewById(R.id.searchButton)
        rootView = findViewById(R.id.root)
        searchTv = findViewById(R.id.search_tv)
        clearButton.visibility = GONE
    }

    private fun applyStyledAttributes(context: Context, attrs: AttributeSet?) {
        // All styling, including the focus listener that manages the hint, is applied only when
        // attributes are passed; a view built in code without them keeps the layout's own
        // appearance.
        if (attrs != null) {
            // The numeric indexes below are positions in the CustomSearchView styleable array.
            // They must follow the order of that declaration, because reordering it changes which
            // value each line reads.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView)
            // 设置背景
            val backgroundResId = typedArray.getResourceId(0, R.drawable.search_view_bg)
            rootView.setBackgroundResource(backgroundResId)

            // 设置高度
            val height = typedArray.getDimensionPixelSize(8, ViewGroup.LayoutParams.WRAP_CONTENT)
            Log.d("testtest", "testtest   search_layout_height = $height")
            // An absent height gives the default WRAP_CONTENT constant, which passes through
            // unchanged, as MATCH_PARENT does; any other result is an explicit pixel size.
            val heightParam = when (height) {
                ViewGroup.LayoutParams.MATCH_PARENT -> ViewGroup.LayoutParams.MATCH_PARENT
                ViewGroup.LayoutParams.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> height
            }
            rootView.layoutParams.height = heightParam

            // 设置默认文本
            val defaultSearchText = typedArray.getString(3)
            searchEditText.hint = defaultSearchText


            // 设置阴影
            val background = typedArray.getBoolean(2, true)
            if (!background) {
                // 移除阴影效果
                rootView.elevation = 0f
                rootView.translationZ = 0f
            }

            // 设置文字颜色
            val textColor = typedArray.getColor(6, resources.getColor(android.R.color.black))
            searchEditText.setTextColor(textColor)

            // 设置提示文字颜色
            val hintColor = typedArray.getColor(4, resources.getColor(android.R.color.darker_gray))
            searchEditText.setHintTextColor(hintColor)

            // 设置搜索图标
            val searchIconResId = typedArray.getResourceId(5, R.drawable.search_icon)
            searchButton.setImageResource(searchIconResId)

            // 设置清除图标
            val clearIconResId = typedArray.getResourceId(1, R.drawable.close)
            clearButton.setImageResource(clearIconResId)

            // 设置搜索文字是否显示
            val searchHintVisibility = typedArray.getBoolean(10, false)
            searchTv.visibility = if (searchHintVisibility) VISIBLE else GONE

            // 设置文本大小
            val textSize = typedArray.getDimension(9, 0f)
            // A size of zero, the default when the attribute is unset, keeps the layout's text
            // size. A positive value is applied in raw pixels because getDimension has already
            // converted it.
            if (textSize > 0) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }


            // 设置gravity属性
            val gravity = typedArray.getInt(7, Gravity.CENTER_VERTICAL)
            searchEditText.setGravity(gravity)

            // The gravity and hint captured here are the values the focus handler compares against
            // and restores later.
            searchEditText.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                onEditFocusChanged(gravity, this, defaultSearchText, v, hasFocus)
            }
            typedArray.recycle()
        }
    }

    /**
     * 绑定各种监听器
     */
    private fun bindListeners() {
        // 设置文本变化监听器
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke, paste or programmatic setText passes the whole text, spaces
                // included, to the change callback.
                val searchText = s.toString()
                clearButton.visibility = if (searchText.isEmpty()) View.GONE else View.VISIBLE
                // 触发文本变化回调
                onTextChangeListener?.invoke(searchText)
            }

            override fun afterTextChanged(s: Editable?) {
                // 不需要实现
            }
        })

        // 设置清除按钮的监听器
        clearButton.setOnClickListener {
            // 清除文本
            searchEditText.text?.clear()
            // 触发清除回调
            onClearListener?.invoke()
            // 隐藏键盘
            hideKeyboard(searchEditText)
        }

        // 设置搜索按钮的监听器
        searchButton.setOnClickListener { performSearch() }
        // The label and the search icon share one action, so both report the same trimmed text.
        searchTv.setOnClickListener { performSearch() }

        // 设置输入法完成动作的监听器
        searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search action; other IME actions return false, so
                // the system's default handling still runs.
                performSearch()
                true
            } else {
                false
            }
        }
    }

    /**
     * 执行搜索操作
     */
    private fun performSearch() {
        // 获取文本
        val searchText = searchEditText.text.toString().trim()
        // 触发搜索回调
        onSearchListener?.invoke(searchText)
        // 隐藏键盘
        hideKeyboard(searchEditText)
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 设置搜索文本
     */
    fun setSearchText(text: String) {
        // setText fires the text change callback before the cursor moves to the end of the new
        // text.
        searchEditText.setText(text)
        // 将光标移至文本末尾
        searchEditText.setSelection(text.length)
    }

    /**
     * 获取当前搜索文本
     */
    fun getSearchText(): String {
        return searchEditText.text.toString().trim()
    }

    /**
     * 清除搜索文本
     */
    fun clearSearchText() {
        // Unlike the clear icon, this neither invokes the clear callback nor hides the keyboard,
        // although the text change callback still fires with an empty string.
        searchEditText.text?.clear()
    }

    /**
     * 设置搜索监听器
     */
    fun setOnSearchListener(listener: (String) -> Unit) {
        this.onSearchListener = listener
    }

    /**
     * 设置文本变化监听器
     */
    fun setOnTextChangeListener(listener: (String) -> Unit) {
        this.onTextChangeListener = listener
    }

    /**
     * 设置清除监听器
     */
    fun setOnClearListener(listener: () -> Unit) {
        this.onClearListener = listener
    }
}
