/*
 * Runs a project's contract ownership verification in steps: it loads contract details, asks the
 * server for a challenge for the entered contract address and chain, then signs that challenge
 * with a wallet secret and submits the signature. All progress lives in one immutable state that
 * each step copies forward, so the UI reads step, loading and error from one flow.
 * initVerification reads the address and chain set by the change handlers, and signAndComplete
 * needs the challenge that initVerification stored. Each network step runs in viewModelScope and
 * returns its Job.
 */
package com.ralvalor.ui.screens.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.VerificationCompleteRequest
import com.ralvalor.data.remote.dto.VerificationInitRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProjectVerificationViewModel(private val api: HermesApiClient, private val wallet: CryptoWallet) : ViewModel() {

    /**
     * Only this class writes the state; consumers observe the read-only uiState.
     */
    private val _uiState = MutableStateFlow(VerificationUiState())
    val uiState: StateFlow<VerificationUiState> = _uiState.asStateFlow()

    fun fetchContractInfo(projectId: String): Job =
        viewModelScope.launch {
            // Clears any earlier error before the request so an old message is not shown while
            // loading.
            _uiState.update { it.copy(isLoading = true, error = null) }
            // runCatching turns an exception from the API call into a failure, which is stored as
            // the error text.
            runCatching { api.contractInfo(projectId) }.fold(
                onSuccess = { info ->
                    _uiState.update {
                        it.copy(
                            step = VerificationStep.CONTRACT_INFO,
                            isLoading = false,
                            contractName = info.name,
                            contractSymbol = info.symbol,
                            deployerAddress = info.deployerAddress,
                            ownerAddress = info.ownerAddress,
                        )
                    }
                },
                onFailure = { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } },
            )
        }

    fun onContractAddressChange(address: String) {
        _uiState.update { it.copy(contractAddress = address) }
    }

    fun onChainIdChange(chainId: Long) {
        _uiState.update { it.copy(chainId = chainId) }
    }

    fun initVerification(projectId: String, walletAddress: String): Job =
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The contract address and chain id are read from the current state when the request
            // is built, so they hold the latest values given to the change handlers.
            runCatching {
                api.verifyInit(
                    projectId,
                    VerificationInitRequest(
                        contractAddress = _uiState.value.contractAddress,
                        chainId = _uiState.value.chainId,
                        claimedOwnerAddress = walletAddress,
                    )
                )
            }.fold(
                onSuccess = { challenge ->
                    _uiState.update {
                        it.copy(
                            step = VerificationStep.SIGN_CHALLENGE,
                            isLoading = false,
                            challengeId = challenge.challengeId,
                            messageToSign = challenge.messageToSign,
                        )
                    }
                },
                onFailure = { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } },
            )
        }

    fun signAndComplete(projectId: String, secret: String, isPrivateKey: Boolean = false): Job =
        viewModelScope.launch {
            // One snapshot supplies both the message to sign and the challenge id, so both come
            // from the same challenge.
            val state = _uiState.value
            // With no challenge stored there is nothing to sign, so the call returns without
            // setting loading or error.
            if (state.challengeId == null || state.messageToSign == null) return@launch
            _uiState.update { it.copy(isLoading = true) }
            runCatching {
                // The same flag also picks how the claimed owner address is derived, so the
                // signature and the address come from one secret.
                val signature = if (isPrivateKey) wallet.signMessageWithPrivateKey(secret, state.messageToSign)
                else wallet.signMessage(secret, state.messageToSign)
                // The claimed owner here is derived from the secret, not taken from the
                // walletAddress passed to initVerification.
                api.verifyComplete(
                    projectId,
                    VerificationCompleteRequest(
                        challengeId = state.challengeId,
                        signature = signature,
                        claimedOwnerAddress = if (isPrivateKey) wallet.evmAddressFromPrivateKey(secret) else wallet.evmAddress(secret),
                    )
                )
            }.fold(
                onSuccess = {
                    _uiState.update { it.copy(isLoading = false, step = VerificationStep.COMPLETE, isVerified = true) }
                },
                onFailure = { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } },
            )
        }
}
