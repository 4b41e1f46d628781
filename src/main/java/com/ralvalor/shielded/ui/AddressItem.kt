/*
 * Wraps the address card body in a full-width dark surface with 12.dp rounded corners, to serve as
 * one lazy list item. The state, clipboard manager and QR flag it receives go straight through to
 * AddressItemContent, which reads and writes them.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.Dark800

/** Lazy list item: a card holding the shielded address and its actions. */
internal class AddressItem(
    private val state: State<ShieldedWalletUiState>,
    private val clipboardManager: ClipboardManager,
    private val showAddressQr: MutableState<Boolean>
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = Dark800,
            border = null,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            // A new AddressItemContent is built on each recomposition. It holds no state of its
            // own, so the shared State and MutableState objects carry everything across
            // recompositions.
            AddressItemContent(state, clipboardManager, showAddressQr).invoke()
        }
    }
}
