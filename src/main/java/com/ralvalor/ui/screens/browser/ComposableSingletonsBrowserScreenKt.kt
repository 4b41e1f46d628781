/*
 * Keeps fixed Compose content for a browser screen in an object as stored lambdas, so each one is
 * created once when the object is first used and then reused. The lambdas take no parameters and
 * read no state, so they draw the same icon or label every time they are invoked. lambda1 to
 * lambda7 are plain composables that show icons or a hint text in theme colors. lambda8 to
 * lambda11 have a RowScope receiver, so they can only be invoked where a RowScope is in scope,
 * such as a row-based content slot.
 */
package com.ralvalor.ui.screens.browser

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Tab
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.hermesRed
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

object ComposableSingletonsBrowserScreenKt {
    
    internal val lambda1: @Composable () -> Unit = @Composable {
        // The contentDescription gives screen readers the label for this icon-only control, since
        // no text is shown with it.
        Icon(
            imageVector = Icons.Default.Close, 
            contentDescription = "Close browser", 
            tint = textSecondary
        )
    }

    internal val lambda2: @Composable () -> Unit = @Composable {
        // A null contentDescription marks the shield as decorative, so accessibility services skip
        // it; its size is fixed at 16dp instead of the icon's default.
        Icon(
            imageVector = Icons.Default.Shield, 
            contentDescription = null, 
            modifier = Modifier.size(16.dp), 
            tint = hermesGreen
        )
    }

    internal val lambda3: @Composable () -> Unit = @Composable {
        // Only displays a hint with the tertiary color; it holds no input state itself.
        Text(
            text = "Search or enter any website / cryptos:// address", 
            color = textTertiary, 
            fontSize = 13.sp
        )
    }

    internal val lambda4: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Refresh, 
            contentDescription = "Reload", 
            tint = textSecondary
        )
    }

    internal val lambda5: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Add, 
            contentDescription = "New tab", 
            tint = textPrimary
        )
    }

    internal val lambda6: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.Tab, 
            contentDescription = "Tabs", 
            tint = textPrimary
        )
    }

    internal val lambda7: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.MoreHoriz, 
            contentDescription = "Menu", 
            tint = textPrimary
        )
    }

    internal val lambda8: @Composable RowScope.() -> Unit = @Composable {
        Text("Go Back to Safety")
    }

    internal val lambda9: @Composable RowScope.() -> Unit = @Composable {
        // Uses hermesRed at 12sp, smaller than the default-styled label in lambda8, so this
        // riskier option looks weaker.
        Text(
            text = "Proceed anyway (dangerous)", 
            color = hermesRed, 
            fontSize = 12.sp
        )
    }

    internal val lambda10: @Composable RowScope.() -> Unit = @Composable {
        Text("Reject")
    }

    internal val lambda11: @Composable RowScope.() -> Unit = @Composable {
        Text("Approve")
    }
}
