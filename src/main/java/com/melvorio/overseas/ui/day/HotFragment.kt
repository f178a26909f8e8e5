/*
 * The hot ranking: DayFragment's grid, paging and item handling with the "hot" rank type and its
 * own title.
 */
package com.melvorio.overseas.ui.day

import com.melvorio.overseas.R

class HotFragment : DayFragment() {
    override val rankType: String = "hot"
    override val titleRes: Int = R.string.hot_list
}
