/*
 * Inner result object of the balance response; value stays null when omitted.
 */
package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

@Serializable
internal data class SolValue(val value: Long? = null)
