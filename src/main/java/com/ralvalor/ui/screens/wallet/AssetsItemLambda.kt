/*
 * Draws the lazy-list row at a given index from a list of chain lines, showing that line's label,
 * address and formatted balance followed by the state's symbol.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvalor.PlatformActions
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.ui.theme.hermesPurple40

internal class AssetsItemLambda(
    private val items: List<CryptosChainService.Line>,
    private val state: WalletUiState,
    private val actions: PlatformActions,
    private val receiver: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index comes from the lazy list and must lie within the bounds of items.
        val line = items[index]
        AccountRow(
            line.label,
            line.address,
            fmt(line.balance) + " " + state.symbol,
            hermesPurple40,
            null,
            actions,
            receiver
        )
    }
}
