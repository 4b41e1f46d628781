package com.ralvalor.browser

/**
 * Trust verdict for a page, with the on-chain fields filled only when known.
 */
data class TrustAssessment(
    val level: TrustLevel,
    /** Short phrases explaining why the level was chosen. */
    val reasons: List<String>,
    val isPhishingSuspected: Boolean,
    val onChainOwner: String? = null,
    val verifiedAtBlock: Long? = null,
)
