/*
 * Draws one fixed lazy-list row for the Solana address, handing AccountRow a fixed label, colour
 * and badge.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvalor.PlatformActions
import com.ralvalor.ui.theme.solanaGreen

internal class AssetsSolanaItem(
    private val addresses: WalletAddresses,
    private val actions: PlatformActions,
    private val receiver: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Passes null for the balance text, unlike the per-line rows built by AssetsItemLambda.
        AccountRow(
            "Solana",
            addresses.solana,
            null,
            solanaGreen,
            "SOL",
            actions,
            receiver
        )
    }
}
