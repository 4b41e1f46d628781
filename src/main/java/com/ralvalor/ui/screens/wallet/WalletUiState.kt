/*
 * Holds one immutable snapshot of the wallet screen's state. Its defaults describe the screen
 * before anything has loaded: all known chains, the default network, no wallet, no balances, and
 * an RPC status of CHECKING.
 */
package com.ralvalor.ui.screens.wallet

import com.ralvalor.data.chain.ChainNetwork
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains

/**
 * Because hasWallet defaults to false, WalletScreenContent shows the no-wallet prompt until a
 * state with hasWallet true is supplied.
 */
data class WalletUiState(
    val networks: List<ChainNetwork> = KnownChains.all,
    val selected: ChainNetwork = KnownChains.default,
    val addresses: WalletAddresses = WalletAddresses(),
    /** Service lines for the selected network. */
    val balanceLines: List<CryptosChainService.Line> = emptyList(),
    val total: Double = 0.0,
    val symbol: String = "CRYPTOS",
    val isLoading: Boolean = false,
    val hasWallet: Boolean = false,
    val showNetworkPicker: Boolean = false,
    /** Status of the RPC endpoint for [selected]. */
    val rpcStatus: RpcStatus = RpcStatus.CHECKING,
    val error: String? = null,
)
