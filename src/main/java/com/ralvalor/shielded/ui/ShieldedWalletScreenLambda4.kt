/*
 * Renders a loading placeholder inside a lazy list item. A full-width Box with 24 dp of vertical
 * padding centres a 28 dp spinner, which is drawn in hermesPurple80 with a 2 dp stroke.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralvalor.ui.theme.hermesPurple80

internal object ShieldedWalletScreenLambda4 {
    /**
     * The LazyItemScope receiver means this lambda can only run inside a lazy list's item content.
     */
    @JvmField
    val lambda4: @Composable (LazyItemScope.() -> Unit) = 
        { 
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 24.dp), 
                contentAlignment = Alignment.Center
            ) { 
                // No progress value is passed, so the spinner animates indefinitely. The item is
                // 76 dp tall: the 28 dp spinner plus 24 dp of padding above and 24 dp below.
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp), 
                    color = hermesPurple80, 
                    strokeWidth = 2.dp
                )
            }
        }
}
