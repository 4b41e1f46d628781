/*
 * Renders the fixed "Assets" title in textPrimary with the theme's titleMedium style, placed as a
 * lazy list item.
 */
package com.ralvalor.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralvalor.ui.theme.textPrimary

/** Externalized Composable lambda. */
internal object AssetsHeader {

@Composable
operator fun LazyItemScope.invoke() { Text("Assets", color = textPrimary, style = MaterialTheme.typography.titleMedium) }}
