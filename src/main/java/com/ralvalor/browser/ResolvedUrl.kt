/*
 * Carries a resolved address's load and display strings, host and scheme, plus optional
 * name-verification details or an error.
 */
package com.ralvalor.browser

data class ResolvedUrl(
    val loadUrl: String,
    val displayUrl: String,
    val host: String,
    val scheme: String,
    val isCryptosName: Boolean,
    val cryptosName: String? = null,
    val contentHash: String? = null,
    val onChainOwner: String? = null,
    val verifiedAtBlock: Long? = null,
    val error: String? = null,
)
