/*
 * Result passed to initOaid callbacks: Success holds the identifiers, Failure a message.
 */
package com.melvorio.overseas.utils.oaid.library

sealed class OAIDResult {
    data class Success(val data: OAIDInfo) : OAIDResult()
    data class Failure(val msg: String) : OAIDResult()
}
