/*
 * Draws one fixed lazy-list row for the contracts EVM address, handing AccountRow a fixed label,
 * colour and badge.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvalor.PlatformActions
import com.ralvalor.ui.theme.hermesBlue40

internal class AssetsEvmNativeItem(
    private val addresses: WalletAddresses,
    private val actions: PlatformActions,
    private val receiver: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Matches the limited EVM row's argument order; only address, label, colour and badge
        // differ.
        AccountRow(
            "EVM — contracts",
            addresses.evmNative,
            null,
            hermesBlue40,
            "EVM",
            actions,
            receiver
        )
    }
}
