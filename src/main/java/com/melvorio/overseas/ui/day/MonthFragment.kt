/*
 * The month ranking: DayFragment's grid, paging and item handling with the "month" rank type and
 * its own title.
 */
package com.melvorio.overseas.ui.day

import com.melvorio.overseas.R

class MonthFragment : DayFragment() {
    override val rankType: String = "month"
    override val titleRes: Int = R.string.month_list
}
