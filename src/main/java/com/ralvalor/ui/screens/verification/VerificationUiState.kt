/*
 * Holds the contract verification screen's state as one immutable value: current step, contract
 * details, signing challenge, and loading, verified and error flags.
 */
package com.ralvalor.ui.screens.verification

import com.ralvalor.BuildKonfig

/**
 * Defaults start at contract input on the configured chain; every field is val, so updates need
 * copy.
 */
data class VerificationUiState(
    val step: VerificationStep = VerificationStep.CONTRACT_INPUT,
    val contractAddress: String = "",
    val chainId: Long = BuildKonfig.CRYPTOS_CHAIN_ID,
    val contractName: String? = null,
    val contractSymbol: String? = null,
    val deployerAddress: String? = null,
    val ownerAddress: String? = null,
    val challengeId: String? = null,
    val messageToSign: String? = null,
    val isLoading: Boolean = false,
    val isVerified: Boolean = false,
    val error: String? = null
)
