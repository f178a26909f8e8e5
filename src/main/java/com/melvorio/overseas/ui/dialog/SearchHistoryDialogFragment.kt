/*
 * Shows a centered dialog that lists saved search history in a two-column grid and passes the
 * tapped entry to a caller-supplied listener. show() sets the listener on the instance before
 * adding it with a state-loss-tolerant commit, so the listener is held in a plain field, not in
 * the arguments. onCreateView inflates the binding and fills the grid from entries stored under
 * "SEARCH_HISTORY_NEW". onStart then sizes the window relative to the screen, and onDestroyView
 * clears the binding.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.reflect.TypeToken
import com.melvorio.overseas.R
import com.melvorio.overseas.adapter.SearchHistoryAdapter
import com.melvorio.overseas.databinding.DialogSearchHistoryBinding
import com.melvorio.overseas.extension.dpToPx
import com.melvorio.overseas.network.model.DarenInfo
import com.melvorio.overseas.utils.SpUtils
import com.melvorio.overseas.view.RecyclerViewItemDecoration


class SearchHistoryDialogFragment : Hilt_SearchHistoryDialogFragment() {

    companion object {
        /**
         * A null listener is allowed; a tap then only closes the dialog.
         */
        fun show(manager: FragmentManager, listener: HistoryItemListener?): SearchHistoryDialogFragment {
            val dialog = SearchHistoryDialogFragment()
            dialog.setListener(listener)
            val ft = manager.beginTransaction()
            ft.add(dialog, "SearchHistoryDialogFragment")
            ft.commitAllowingStateLoss()
            return dialog
        }
    }

    private var binding: DialogSearchHistoryBinding? = null
    private var listener: HistoryItemListener? = null

    val viewBinding: DialogSearchHistoryBinding
        get() = binding!!

    interface HistoryItemListener {
        fun onItemSelected(historyItem: DarenInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSearchHistoryBinding.inflate(inflater, container, false)
        // Has to run after binding is assigned, because setupRecyclerView dereferences binding
        // with !!.
        setupRecyclerView()
        return binding!!.root
    }

    private fun setupRecyclerView() {
        val historyRecyclerView = binding!!
        historyRecyclerView.searchHistoryTv.text = getString(R.string.history)
        // History is read once per view creation, so entries saved while the dialog is open appear
        // only the next time it is shown.
        val historyItems: List<DarenInfo> = SpUtils.getList(
            requireContext(),
            "SEARCH_HISTORY_NEW",
            object : TypeToken<List<DarenInfo>>() {}
        )

        historyRecyclerView.closeButton.setOnClickListener { dismiss() }

        historyRecyclerView.historyRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            val topMargin = context.dpToPx(10)
            val bottomMargin = context.dpToPx(16)
            addItemDecoration(RecyclerViewItemDecoration(0, bottomMargin, topMargin))
            // The dialog is dismissed before the listener runs, and the listener is looked up at
            // tap time, so a setListener call made after show() still takes effect.
            adapter = SearchHistoryAdapter(historyItems) { historyItem ->
                dismiss()
                getListener()?.onItemSelected(historyItem)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; viewBinding throws if it is
        // read after this point.
        binding = null
    }

    fun setListener(listener: HistoryItemListener?) {
        this.listener = listener
    }

    fun getListener(): HistoryItemListener? {
        return listener
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        // For example, a 1080 x 2400 px screen gives a window of 864 x 1272 px.
        params?.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
        params?.height = (resources.displayMetrics.heightPixels * 0.53).toInt()
        // The changed attributes only take effect once they are assigned back to the window.
        dialog?.window?.attributes = params
        dialog?.apply {
            this@SearchHistoryDialogFragment.setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
