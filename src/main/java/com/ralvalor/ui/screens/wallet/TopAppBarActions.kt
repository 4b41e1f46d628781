/*
 * Shows a refresh button in the top bar only while selectedTab is ASSETS, and emits nothing on
 * other tabs. While state.value.isLoading is true, the button shows a small spinner instead of the
 * icon. The button stays clickable, so a tap during loading still calls viewModel.refresh().
 * selectedTab is a MutableState but is only read here.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textSecondary

/** Refresh action shown on the assets tab; shows a spinner while loading. */
internal class TopAppBarActions(
    private val viewModel: WalletViewModel,
    private val selectedTab: MutableState<WalletTab>,
    private val state: State<WalletUiState>,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        if (selectedTab.value == WalletTab.ASSETS) {
            IconButton(onClick = { refresh(viewModel) }) {
                // The spinner has no content description, so while loading, screen readers lose
                // the "Refresh" label that the icon provides.
                if (state.value.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = hermesPurple80,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = "Refresh",
                        tint = textSecondary,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Forwards straight to the view model with no check on isLoading, so repeated taps each
         * trigger a refresh call.
         */
        private fun refresh(model: WalletViewModel) {
            model.refresh()
        }
    }
}
