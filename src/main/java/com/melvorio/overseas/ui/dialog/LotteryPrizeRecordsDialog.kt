/*
 * Shows a centered dialog that lists the user's lottery prize records. When the view is created,
 * the dialog wires up the close button and the list, observes the view model's records, shows a
 * loading text and requests page 1 with 20 items. Each response either fills RecordsAdapter or
 * replaces the list with a message. RecordViewHolder maps each deliveryStatus code from the
 * companion constants to a label, a text color and an optional failure message. The binding exists
 * only between onCreateView and onDestroyView, so all view access must stay inside that window.
 */
package com.melvorio.overseas.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogLotteryPrizeRecordsBinding
import com.melvorio.overseas.databinding.ItemLotteryPrizeRecordBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.LotteryRecord
import com.melvorio.overseas.network.model.LotteryRecordsResponse
import com.melvorio.overseas.wrapper.EventObserver

class LotteryPrizeRecordsDialog : DialogFragment() {

    private var _binding: DialogLotteryPrizeRecordsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why callbacks that touch
     * views are tied to viewLifecycleOwner.
     */
    private val binding get() = _binding!!

    private val viewModel: LotterySuccessViewModel by viewModels { createViewModelFactory() }
    /**
     * Created with the fragment rather than the view, so the same instance is reattached in
     * onViewCreated when the view is rebuilt.
     */
    private val adapter = RecordsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogLotteryPrizeRecordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held after the view is gone.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The size is a fraction of the screen. For example, with a 1080 px wide screen and a
        // fraction of 0.9 the window is 972 px wide, and toInt truncates any remainder.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = (resources.displayMetrics.widthPixels * resources.getFraction(R.fraction.lottery_child_dialog_width_percent, 1, 1)).toInt()
            height = (resources.displayMetrics.heightPixels * resources.getFraction(R.fraction.lottery_child_dialog_height_percent, 1, 1)).toInt()
        }?.also {
            // The changed attributes are assigned back so the window applies the new gravity and
            // size.
            dialog?.window?.attributes = it
        }
        // Both the back press and a tap outside the window dismiss the dialog.
        dialog?.apply {
            isCancelable = true
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { onCloseClicked(it) }

        binding.recordsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recordsRecycler.adapter = adapter

        observeRecords()
        // The loading text stays until the first response arrives through observeRecords. Only
        // page 1 with 20 records is ever requested here.
        showMessage(getString(R.string.lottery_loading_records))
        viewModel.loadLotteryRecords(1, 20)
    }

    private fun observeRecords() {
        // Observation is bound to viewLifecycleOwner, so it stops in onDestroyView before the
        // binding is nulled.
        viewModel.lotteryRecords.observe(viewLifecycleOwner, EventObserver { response ->
            onRecordsResponse(response)
        })
    }

    private fun onRecordsResponse(rsp: LotteryRecordsResponse) {
        // A null data and a null list both become an empty list.
        val records = rsp.data?.list.orEmpty()
        if (records.isEmpty()) {
            // Null data gives the server msg, or a generic failure text if msg is null. Data with
            // an empty list gives the no-records text instead.
            val msg = if (rsp.data == null) {
                rsp.msg ?: getString(R.string.lottery_records_failed)
            } else {
                getString(R.string.lottery_no_records)
            }
            showMessage(msg)
        } else {
            // Undoes showMessage, so the message and the list are never visible together.
            binding.emptyTv.visibility = View.GONE
            binding.recordsRecycler.visibility = View.VISIBLE
            adapter.submitList(records)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun showMessage(message: String) {
        binding.recordsRecycler.visibility = View.GONE
        binding.emptyTv.visibility = View.VISIBLE
        binding.emptyTv.text = message
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        MyViewModelFactory {
            // requireContext throws if the fragment is detached; viewModels only builds the view
            // model on first access, which here happens in onViewCreated.
            LotterySuccessViewModel(Gone(requireContext()))
        }

    private class RecordsAdapter : RecyclerView.Adapter<RecordsAdapter.RecordViewHolder>() {
        /**
         * The adapter keeps its own copy of the rows, so later changes to the caller's list do not
         * alter them.
         */
        private val data = mutableListOf<LotteryRecord>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            val binding = ItemLotteryPrizeRecordBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RecordViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun getItemCount(): Int = data.size

        /**
         * Replaces every row and redraws the whole list, with no diffing.
         */
        fun submitList(newData: List<LotteryRecord>) {
            data.clear()
            data.addAll(newData)
            notifyDataSetChanged()
        }

        class RecordViewHolder(private val binding: ItemLotteryPrizeRecordBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(record: LotteryRecord) {
                val context = binding.root.context
                binding.prizeNameTv.text = record.prizeName
                binding.timeTv.text = formatDate(record.createdAt)
                // Status codes outside the four constants fall back to the processing text.
                val statusText = getStatusText(record, context.getString(R.string.lottery_record_processing))
                binding.statusTv.text = statusText
                binding.statusTv.setTextColor(getStatusColor(record))
                
                // 优先显示deliveryMessage，如果没有则根据状态显示默认消息
                val message = record.deliveryMessage?.takeIf { 
                    // Only STATUS_FAILED yields a message: a non-blank deliveryMessage, otherwise
                    // the contact-service text. For example, status 3 with "  " shows the contact
                    // text, while status 2 with any message hides the view.
                    record.deliveryStatus == STATUS_FAILED && it.isNotBlank() 
                } ?: run {
                    // 只有失败状态才显示"contact customer service for help"
                    if (record.deliveryStatus == STATUS_FAILED) context.getString(R.string.lottery_contact_service) else null
                }
                binding.messageTv.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
                // Hidden rows also get empty text, so a recycled holder does not keep the previous
                // row's message.
                binding.messageTv.text = message ?: ""
            }

            private fun formatDate(sec: Long?): String {
                // Null, zero or negative timestamps show as blank.
                if (sec == null || sec <= 0) return ""
                // createdAt is in seconds and is multiplied by 1000 for Date; for example, 60
                // becomes 60000 ms. The formatting uses the device's default locale and time zone,
                // with a new formatter on each bind.
                return java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                    .format(java.util.Date(sec * 1000))
            }

            private fun getStatusText(record: LotteryRecord, defaultText: String): String {
                val context = binding.root.context
                return when (record.deliveryStatus) {
                    STATUS_NOT_WON -> context.getString(R.string.lottery_record_not_win)
                    STATUS_DELIVERING -> context.getString(R.string.lottery_record_delivering)
                    STATUS_DELIVERED -> context.getString(R.string.lottery_record_delivered)
                    STATUS_FAILED -> context.getString(R.string.lottery_record_failed)
                    else -> defaultText
                }
            }

            /**
             * STATUS_NOT_WON and unknown codes share the default color.
             */
            private fun getStatusColor(record: LotteryRecord): Int {
                return when (record.deliveryStatus) {
                    STATUS_DELIVERING -> Color.parseColor("#FFFF7D00")
                    STATUS_DELIVERED -> Color.parseColor("#FF00D7DF")
                    STATUS_FAILED -> Color.parseColor("#FFF53F3F")
                    else -> Color.parseColor("#FF333333")
                }
            }
        }
    }

    companion object {
        /**
         * Compared against LotteryRecord.deliveryStatus by both the label and color mappings.
         */
        private const val STATUS_NOT_WON = 0
        private const val STATUS_DELIVERING = 1
        private const val STATUS_DELIVERED = 2
        private const val STATUS_FAILED = 3

        /**
         * Adds the dialog under a fixed tag. commitAllowingStateLoss lets the call run after state
         * has been saved without throwing, but the add may then be lost on restore. The instance
         * is returned before it is attached.
         */
        fun show(fragmentManager: FragmentManager): LotteryPrizeRecordsDialog {
            val dialog = LotteryPrizeRecordsDialog()
            fragmentManager.beginTransaction()
                .add(dialog, "LotteryPrizeRecordsDialog")
                .commitAllowingStateLoss()
            return dialog
        }
    }
}
