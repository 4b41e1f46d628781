/*
 * Holds one labelled verification result with its status, detail and icon.
 */
package com.ralvalor.ui.screens.verification

import androidx.compose.ui.graphics.vector.ImageVector

internal data class VerificationCheck(
    val label: String,
    val status: VerificationStatus,
    val detail: String,
    val icon: ImageVector,
)
