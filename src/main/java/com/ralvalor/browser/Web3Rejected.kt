/*
 * Exception carrying a provider error code that the bridge forwards unchanged.
 */
package com.ralvalor.browser

class Web3Rejected(val code: Int, message: String) : Exception(message)
