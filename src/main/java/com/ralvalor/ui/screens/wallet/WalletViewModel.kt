/*
 * Holds the wallet screen's state in one StateFlow, filled from secure storage and the chain
 * service. Construction runs load, which reads the saved addresses and network and starts refresh
 * if a wallet exists. Each refresh snapshots the state, asks the service for balances on the
 * selected network and writes lines, total, symbol and status back, cancelling the fetch before
 * it. switchNetwork saves the new network, clears old balances and refreshes, while the picker
 * methods only toggle a flag.
 */
package com.ralvalor.ui.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvalor.SecureStorage
import com.ralvalor.data.chain.ChainNetwork
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.data.chain.NetworkAddresses
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WalletViewModel(
    private val storage: SecureStorage,
    private val chain: CryptosChainService,
) : ViewModel() {
    private val _uiState = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()
    /** The latest fetch; a newer one cancels it, so only the latest writes its results. */
    private var fetch: Job? = null

    init {
        load()
    }

    /** Pull saved addresses + network preference and kick off a fetch. */
    private fun load() {
        // Each missing key becomes an empty string, so later checks test for emptiness rather than
        // null.
        val addresses = WalletAddresses(
            cosmos = storage.get("cosmos_address").orEmpty(),
            evmNative = storage.get("evm_address").orEmpty(),
            evmLimited = storage.get("evm_limited_address").orEmpty(),
            solana = storage.get("solana_address").orEmpty(),
            btcTaproot = storage.get("btc_taproot").orEmpty(),
            btcNativeSegwit = storage.get("btc_native_segwit").orEmpty(),
            btcNestedSegwit = storage.get("btc_nested_segwit").orEmpty(),
            btcLegacy = storage.get("btc_legacy").orEmpty(),
        )
        val savedId = storage.get("selected_network")
        val selected = KnownChains.byId(savedId)
        // Only the Cosmos and native EVM addresses decide whether a wallet exists, so a device
        // with only the other addresses counts as having none and refresh returns before fetching.
        val hasWallet = addresses.cosmos.isNotEmpty() || addresses.evmNative.isNotEmpty()
        _uiState.update {
            it.copy(hasWallet = hasWallet, addresses = addresses, selected = selected)
        }
        if (hasWallet) refresh()
    }

    /**
     * The returned Job is stored in fetch after the previous one is cancelled, so with two quick
     * calls only the second can write its results.
     */
    fun refresh(): Job = viewModelScope.launch {
        // Taken once, this snapshot fixes the network and addresses for this fetch, and the
        // network named in its error, even if the user switches network while it runs.
        val state = _uiState.value
        if (!state.hasWallet) return@launch
        _uiState.update { it.copy(isLoading = true, error = null, rpcStatus = RpcStatus.CHECKING) }
        val result = chain.balancesFor(
            network = state.selected,
            addresses = NetworkAddresses(
                cosmos = state.addresses.cosmos,
                evmNative = state.addresses.evmNative,
                solana = state.addresses.solana,
                evmLimited = state.addresses.evmLimited,
            ),
        )
        // balancesFor turns the failure of each call, a cancellation too, into "no data", so a
        // fetch that a newer one cancelled stops here instead of writing its results.
        ensureActive()
        _uiState.update {
            it.copy(
                balanceLines = result.lines,
                total = result.total,
                symbol = result.symbol,
                isLoading = false,
                error = if (result.ok) null else "Couldn't reach ${state.selected.name}",
                rpcStatus = if (result.ok) RpcStatus.ONLINE else RpcStatus.OFFLINE,
            )
        }
    }.also { fetch?.cancel(); fetch = it }

    fun openNetworkPicker() = _uiState.update { it.copy(showNetworkPicker = true) }
    fun dismissNetworkPicker() = _uiState.update { it.copy(showNetworkPicker = false) }

    fun switchNetwork(network: ChainNetwork) {
        storage.put("selected_network", network.id)
        _uiState.update {
            it.copy(
                selected = network,
                showNetworkPicker = false,
                balanceLines = emptyList(),
                total = 0.0,
                rpcStatus = RpcStatus.CHECKING,
            )
        }
        // This runs after the update above, so the snapshot in refresh already holds the new
        // network.
        refresh()
    }
}
