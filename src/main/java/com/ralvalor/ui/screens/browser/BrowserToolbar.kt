/*
 * Renders the top of a browser tab as a column: a row with a back button, a trust badge, the
 * address field and a reload button, then a loading bar while the tab loads, then a panel of trust
 * reasons. Trust level and loading come from the BrowserTab given at construction; the address
 * text and the details toggle come from the observed BrowserUiState. Back goes to the
 * onNavigateBack callback, typing, Go and badge taps go to the view model, and reload increments
 * the shared reloadSignal counter.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.GppBad
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.ralvalor.browser.TrustLevel
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesBlue40
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesRed

/**
 * Browser toolbar: back, trust badge, address field and reload, with the loading bar and the trust
 * details below.
 */
internal class BrowserToolbar(
    private val tab: BrowserTab,
    private val onNavigateBack: () -> Unit,
    private val viewModel: BrowserViewModel,
    private val state: State<BrowserUiState>,
    private val reloadSignal: MutableIntState,
) {
    /**
     * Reading state.value inside this body subscribes the toolbar to BrowserUiState, so address
     * edits and the details toggle recompose it; an instance is drawn by calling it like a
     * function.
     */
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                IconButton(onClick = onNavigateBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                    )
                }

                // Both whens are expressions over the four TrustLevel values with no else branch,
                // so a new level will not compile until it is given a colour and an icon here.
                val trustColor =
                    when (tab.trust.level) {
                        TrustLevel.VERIFIED -> hermesGreen
                        TrustLevel.NEUTRAL -> hermesBlue40
                        TrustLevel.CAUTION -> hermesAmber
                        TrustLevel.DANGER -> hermesRed
                    }
                val trustIcon =
                    when (tab.trust.level) {
                        TrustLevel.VERIFIED -> Icons.Default.Verified
                        TrustLevel.NEUTRAL -> Icons.Default.Lock
                        TrustLevel.CAUTION -> Icons.Default.Warning
                        TrustLevel.DANGER -> Icons.Default.GppBad
                    }
                // The tap only asks the view model to toggle the details. The panel further down
                // also needs a non-empty reasons list, so on a tab without reasons the tap shows
                // nothing. With a null contentDescription, screen readers get no label for this
                // button.
                IconButton(onClick = { viewModel.toggleTrustDetails() }) {
                    Icon(
                        imageVector = trustIcon,
                        contentDescription = null,
                        tint = trustColor,
                    )
                }

                // The field is controlled: it shows addressInput, and each keystroke goes to
                // onAddressInputChange, so the text on screen changes only once the view model
                // updates that state. The keyboard's Go action calls navigate() with no argument,
                // so the address it uses must come from the view model's own state. weight(1f)
                // gives the field the width left after the three icon buttons.
                OutlinedTextField(
                    value = state.value.addressInput,
                    onValueChange = viewModel::onAddressInputChange,
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("hermes://apex/portal") },
                    // Only verified pages get a leading badge in the address bar
                    leadingIcon =
                        if (tab.trust.level == TrustLevel.VERIFIED) {
                            {
                                Icon(
                                    imageVector = Icons.Default.Verified,
                                    contentDescription = null,
                                    tint = hermesGreen,
                                )
                            }
                        } else {
                            // With null instead of an icon lambda, the field has no leading slot,
                            // so non-verified addresses start at the field's edge.
                            null
                        },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                    keyboardActions = KeyboardActions(onGo = { viewModel.navigate() }),
                    shape = RoundedCornerShape(24.dp),
                    colors =
                        OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                            focusedBorderColor = hermesPurple40,
                            unfocusedBorderColor = Color.Transparent,
                        ),
                )

                // Reload does not go through the view model; each tap raises the counter by one
                // (for example 3 to 4), so anything reading reloadSignal sees a new value even on
                // repeated taps.
                IconButton(onClick = { reloadSignal.intValue++ }) {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = "Refresh",
                    )
                }
            }

            // No progress value is passed, so the 2 dp bar is indeterminate. It is removed from
            // the column rather than hidden, so the content below moves up when loading ends.
            if (tab.isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().height(2.dp),
                    color = hermesPurple40,
                )
            }

            // The toggle alone is not enough: a toggle left on keeps the panel away while the tab
            // has no reasons, and shows it again once reasons appear.
            if (state.value.showTrustDetails && tab.trust.reasons.isNotEmpty()) {
                Surface(color = MaterialTheme.colorScheme.surfaceVariant) {
                    TrustDetails(tab).Content()
                }
            }
        }
    }
}
