/*
 * Bold Treasury title text in textPrimary, held as a parameterless composable lambda.
 */
package com.ralvalor.ui.screens.treasury

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ralvalor.ui.theme.textPrimary

internal val TreasuryTitle = @Composable {
    Text(text = "Treasury", color = textPrimary, fontWeight = FontWeight.Bold)
}
