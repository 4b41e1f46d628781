/*
 * Walks a project through contract ownership verification by rendering
 * ProjectVerificationViewModel's uiState as one list. The list holds a steps header, a verified
 * banner, check rows, the current step's controls and then any error. Each step's button calls the
 * view model method that advances the flow. fetchContractInfo takes the project id.
 * initVerification also takes the address stored under "evm_address". signAndComplete takes the
 * secret held in WalletSession. verificationChecks turns the state into the rows CheckRow draws,
 * and StepsRow highlights every step label up to the current one.
 */
package com.ralvalor.ui.screens.verification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.WalletSession
import com.ralvalor.ui.theme.dark700
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.dark900
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary
import com.ralvalor.ui.theme.verifiedBlue
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Proves ownership of a project's contract: the contract is entered and looked up, the backend's
 * challenge is signed with the unlocked wallet and the project ends verified.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectVerificationScreen(
    projectId: String,
    onBack: () -> Unit,
    viewModel: ProjectVerificationViewModel = koinViewModel(),
) {
    // Everything shown comes from uiState. The injected storage is read only when a challenge is
    // requested.
    val state by viewModel.uiState.collectAsState()
    val storage = koinInject<SecureStorage>()

    Scaffold(
        containerColor = dark900,
        topBar = {
            TopAppBar(
                title = { Text("Verify Project", color = textPrimary, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = dark800),
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The steps header is present on every step, including COMPLETE.
            item { StepsRow(state.step) }
            // The banner depends only on isVerified, not on which step is current.
            if (state.isVerified) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Verified, contentDescription = null, tint = verifiedBlue)
                        Spacer(Modifier.width(8.dp))
                        Text("Project verified", color = textPrimary, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            // Check rows are left out while the contract is still being entered. From the next
            // step on they are rebuilt from state on each recomposition.
            if (state.step != VerificationStep.CONTRACT_INPUT) items(verificationChecks(state)) { CheckRow(it) }
            when (state.step) {
                VerificationStep.CONTRACT_INPUT -> {
                    item {
                        OutlinedTextField(state.contractAddress, viewModel::onContractAddressChange, Modifier.fillMaxWidth(),
                            label = { Text("Contract address") }, singleLine = true)
                    }
                    item {
                        // Text that fails toLongOrNull, such as "" or "1a", never reaches the view
                        // model, so the field keeps showing the last valid chain id.
                        OutlinedTextField(state.chainId.toString(), { text -> text.toLongOrNull()?.let(viewModel::onChainIdChange) },
                            Modifier.fillMaxWidth(), label = { Text("Chain ID") }, singleLine = true)
                    }
                    // The project id comes from this screen's argument, not from state.
                    item { StepButton("Look up contract", state.isLoading) { viewModel.fetchContractInfo(projectId) } }
                }
                VerificationStep.CONTRACT_INFO -> {
                    item {
                        StepButton("Request challenge", state.isLoading) {
                            // The address is read at tap time. A missing entry becomes an empty
                            // string and is passed on as is.
                            viewModel.initVerification(projectId, storage.get("evm_address").orEmpty())
                        }
                    }
                }
                VerificationStep.SIGN_CHALLENGE -> {
                    item { Text("Sign this message with your wallet", color = textSecondary) }
                    item {
                        Surface(shape = RoundedCornerShape(12.dp), color = dark700, modifier = Modifier.fillMaxWidth()) {
                            // A null message shows as an empty box.
                            Text(state.messageToSign.orEmpty(), color = textPrimary, modifier = Modifier.padding(12.dp),
                                style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    item {
                        StepButton("Sign & verify", state.isLoading) {
                            // If WalletSession.secret is null the tap does nothing and sets no
                            // error. Otherwise the secret is passed together with
                            // WalletSession.isPrivateKey.
                            WalletSession.secret?.let { viewModel.signAndComplete(projectId, it, WalletSession.isPrivateKey) }
                        }
                    }
                }
                // COMPLETE adds no controls, and the banner and check rows stand for the result.
                VerificationStep.COMPLETE -> Unit
            }
            // The error is appended after the step's controls, whatever the step.
            state.error?.let { item { Text(it, color = hermesRed, style = MaterialTheme.typography.bodySmall) } }
        }
    }
}

/**
 * The contract's facts as the backend gave them (pending while unknown) and the ownership
 * signature: passed once verified, failed when the backend refused it.
 */
internal fun verificationChecks(state: VerificationUiState): List<VerificationCheck> {
    // Only presence counts: a non-null value passes even if it is empty, and null stays pending.
    fun known(value: String?) = if (value != null) VerificationStatus.PASSED else VerificationStatus.PENDING
    // A verified project wins over everything. FAILED appears only when the step is SIGN_CHALLENGE
    // and an error is set. For example, an error during contract lookup leaves the signature
    // PENDING, but an error after signing on SIGN_CHALLENGE turns it FAILED.
    val signature = when {
        state.isVerified -> VerificationStatus.PASSED
        state.step == VerificationStep.SIGN_CHALLENGE && state.error != null -> VerificationStatus.FAILED
        else -> VerificationStatus.PENDING
    }
    // There are always four checks. The contract detail joins name and symbol with " · " and drops
    // nulls: "Token" and "TKN" give "Token · TKN", a null symbol gives "Token", and both null give
    // "", which CheckRow hides. The signature check has no detail line.
    return listOf(
        VerificationCheck("Contract", known(state.contractName),
            listOfNotNull(state.contractName, state.contractSymbol).joinToString(" · "), Icons.Filled.Description),
        VerificationCheck("Deployer", known(state.deployerAddress), state.deployerAddress.orEmpty(), Icons.Filled.Person),
        VerificationCheck("Owner", known(state.ownerAddress), state.ownerAddress.orEmpty(), Icons.Filled.AccountBalanceWallet),
        VerificationCheck("Ownership signature", signature, "", Icons.Filled.Key),
    )
}

@Composable
private fun StepsRow(current: VerificationStep) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // A label is highlighted when its index is at most current.ordinal, so these labels line
        // up with steps only as long as the list order matches the enum's declared order. For
        // example, ordinal 1 highlights Contract and Review.
        listOf("Contract", "Review", "Sign", "Verified").forEachIndexed { index, label ->
            Text(label, color = if (index <= current.ordinal) hermesPurple80 else textTertiary, style = MaterialTheme.typography.labelMedium)
        }
    }
}

@Composable
private fun StepButton(label: String, isLoading: Boolean, onClick: () -> Unit) {
    // The button is disabled while isLoading is set, so the current step's request cannot be sent
    // twice by repeated taps.
    Button(onClick = onClick, enabled = !isLoading, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        Text(label)
    }
}

@Composable
private fun CheckRow(check: VerificationCheck) {
    // This when has no else, so a new VerificationStatus value has to be given a color here before
    // the code compiles. verificationChecks itself never yields WARNING.
    val color = when (check.status) {
        VerificationStatus.PASSED -> hermesGreen
        VerificationStatus.FAILED -> hermesRed
        VerificationStatus.WARNING -> hermesAmber
        VerificationStatus.PENDING -> textTertiary
    }
    Surface(shape = RoundedCornerShape(12.dp), color = dark700, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(check.icon, contentDescription = null, tint = color)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(check.label, color = textPrimary, fontWeight = FontWeight.Medium)
                if (check.detail.isNotEmpty()) Text(check.detail, color = textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            // The status text is the enum name, for example "PASSED", in the same color as the
            // icon.
            Text(check.status.name, color = color, style = MaterialTheme.typography.labelSmall)
        }
    }
}
