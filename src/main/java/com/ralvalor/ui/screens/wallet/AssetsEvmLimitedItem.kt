/*
 * Draws one fixed lazy-list row for the limited EVM address, handing AccountRow a fixed label,
 * colour and badge.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvalor.PlatformActions
import com.ralvalor.ui.theme.hermesBlue60

internal class AssetsEvmLimitedItem(
    private val addresses: WalletAddresses,
    private val actions: PlatformActions,
    private val receiver: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Null takes the balance-text slot that AssetsItemLambda fills with a formatted amount.
        AccountRow(
            "EVM — limited",
            addresses.evmLimited,
            null,
            hermesBlue60,
            "EVM·L",
            actions,
            receiver
        )
    }
}
