/*
 * Shows a freshly generated recovery phrase as numbered cells in rows of three and takes a
 * password, then hands the work to WalletAuthViewModel. Everything drawn comes from the model's
 * state flow. On first composition the model is asked for a new phrase, the button calls
 * finishCreate with the typed password, and once the state carries accounts the form is replaced
 * by WalletCreatedView. The password lives only in this composable's remembered state and reaches
 * the model only when the button is pressed.
 */
package com.ralvalor.ui.screens.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.PlatformActions
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.TextSecondary
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.textPrimary
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Create a wallet: a new recovery phrase to write down, then a password that encrypts it on the
 * device.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateWalletScreen(
    onCreated: () -> Unit,
    onBack: () -> Unit,
    model: WalletAuthViewModel = koinViewModel(),
) {
    // Each emission of the model's state recomposes the screen. The phrase, error, busy flag and
    // accounts are all read from this one snapshot.
    val state by model.state.collectAsState()
    val actions: PlatformActions = koinInject()
    // Held with remember, so it survives recomposition but is not saved when the screen leaves
    // composition.
    var password by remember { mutableStateOf("") }

    // Keyed on Unit, so it runs once when the screen enters composition. The guard stops a new
    // phrase from replacing one the model already holds, or from being made after the wallet is
    // finished.
    LaunchedEffect(Unit) { if (state.generatedMnemonic == null && !state.created) model.generateNewMnemonic() }

    // As soon as accounts appear the form is no longer drawn. The return skips the Scaffold, so
    // the phrase and the password field vanish together.
    state.accounts?.let { accounts ->
        WalletCreatedView(accounts = accounts, title = "Wallet Created", onContinue = onCreated, onCopy = { actions.copyToClipboard(it) })
        return
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Create Wallet") },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
        )
    }) { pad ->
        Column(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(pad)
                .verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("Write down these words in order and keep them safe. They are the only way to restore this wallet.",
                color = TextSecondary, fontSize = 13.sp)
            // Splits on single spaces and groups the words by three, so 12 words make 4 rows and
            // 24 make 8. A count not divisible by three leaves a shorter last row. Nothing is
            // drawn while the phrase is null.
            state.generatedMnemonic?.split(" ")?.chunked(3)?.forEachIndexed { row, words ->
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Numbers run on across rows: in row 2 (counted from zero), position 1 shows
                    // 2*3 + 1 + 1 = 8. Each cell has weight 1, so the cells share the row's width
                    // equally.
                    words.forEachIndexed { i, word ->
                        Text("${row * 3 + i + 1}. $word", color = textPrimary, fontFamily = FontFamily.Monospace,
                            modifier = Modifier.weight(1f).background(dark800, RoundedCornerShape(8.dp)).padding(10.dp))
                    }
                }
            }
            Text("Set a password to encrypt this wallet on your device", color = TextSecondary, fontSize = 13.sp)
            OutlinedTextField(
                value = password,
                onValueChange = { password = it; model.clearError() },
                modifier = Modifier.fillMaxWidth(),
                label = { PasswordFieldLabel() },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
            )
            // Shown only while the model holds an error; each edit of the password clears it.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp) }
            // Enabled once a phrase exists and while no create call is running. The password is
            // passed on as typed, and its length is not checked here.
            Button(
                onClick = { model.finishCreate(password) },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = state.generatedMnemonic != null && !state.isBusy,
                colors = ButtonDefaults.buttonColors(containerColor = HermesPurple40),
            ) { Text(if (state.isBusy) "Creating..." else "Create Wallet") }
            Spacer(Modifier.height(24.dp))
        }
    }
}
