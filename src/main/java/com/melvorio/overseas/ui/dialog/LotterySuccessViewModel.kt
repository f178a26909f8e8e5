/*
 * Wraps the injected gone so callers can trigger inherited BaseViewModel loads; each method
 * forwards its arguments unchanged, including the nullable cId and extra.
 */
package com.melvorio.overseas.ui.dialog

import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.base.BaseViewModel

class LotterySuccessViewModel(private val gone: Gone) : BaseViewModel() {

    fun drawLottery() {
        fetchLotteryDraw(gone)
    }

    fun loadLotteryHome() {
        fetchLotteryHome(gone)
    }

    fun loadLotteryRecords(page: Int, pageSize: Int) {
        fetchLotteryRecords(gone, page, pageSize)
    }

    fun recordNonDownload(bizType: Int, bizId: Int, cId: Int?, extra: HashMap<String, Any>?) {
        recordNonDownload(gone, bizType, bizId, cId, extra)
    }
}
