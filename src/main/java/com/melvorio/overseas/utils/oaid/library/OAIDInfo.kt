/*
 * Holds the identifiers and flags from one SDK query and renders them as an HTML fragment, marking
 * each flag with a check or a cross.
 */
package com.melvorio.overseas.utils.oaid.library

data class OAIDInfo(
    val isSupported: Boolean,
    val isLimited: Boolean = false,
    val isSupportRequestOAIDPermission: Boolean = false,
    val oaid: String,
    val vaid: String,
    val aaid: String,
    val costTime: Long = 0L,
) {
    private fun formatFlag(flag : Boolean) : String {
        if (flag) {
            return "√"
        } else {
            return "×"
        }
    }

    override fun toString(): String {
        var output = "IsSupport: ${formatFlag(isSupported)}<br>" +
                "IsLimited: ${formatFlag(isLimited)}<br>" +
                "IsSupportRequestOAIDPermission: ${formatFlag(isSupportRequestOAIDPermission)}<br>" +
                "Oaid: $oaid<br>" +
                "Vaid: $vaid<br>" +
                "Aaid: ${aaid}<br>"
        // Kotlin's split keeps empty parts, so the size is the number of '0' characters plus one,
        // and "a0b" gives 2. An empty OAID, or one with ten or more zeros, adds a red hint to turn
        // off the limit-ad-tracking switch in privacy settings.
        if (oaid.isEmpty() || oaid.split("0").size > 10) {
            output += "<font color=\"#FF0000\"> 设置-> 隐私 -> 广告与隐私 -> \"限制广告追踪\" 开关需要关闭 </font><br>"
        }
        // Nanoseconds divided by 1_000_000.0 give milliseconds, so 2_500_000 prints 2.5 ms. With
        // the default of zero, this line is left out.
        if (costTime > 0L) {
            output += "it takes ${costTime / 1_000_000.0} ms"
        }
        return output
    }
}
