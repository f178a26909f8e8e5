/*
 * Wraps the injected gone so callers can trigger inherited BaseViewModel loads; each method
 * forwards its arguments unchanged, including the nullable i and m.
 */
package com.melvorio.overseas.ui.dialog

import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.base.BaseViewModel

class LotterySuccessViewModel(private val gone: Gone) : BaseViewModel() {

    fun fetchLotteryInfo() {
        fetchLotteryDraw(gone)
    }

    fun fetchLotteryRecords() {
        fetchLotteryHome(gone)
    }

    fun fetchPagedList(page: Int, pageSize: Int) {
        fetchLotteryRecords(gone, page, pageSize)
    }

    fun submitRequest(page: Int, pageSize: Int, i: Int?, m: HashMap<String, Any>?) {
        recordNonDownload(gone, page, pageSize, i, m)
    }
}
