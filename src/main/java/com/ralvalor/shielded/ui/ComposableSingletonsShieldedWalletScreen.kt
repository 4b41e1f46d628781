/*
 * Defines fixed pieces of composable UI as top-level lambda values that other code can pass
 * wherever a content slot is expected. Each value is created once, on first access to this file's
 * properties, and the same instance is reused after that. Some values draw their content inline: a
 * back-arrow icon, a proving-server notice, an empty-notes placeholder and two status badges. The
 * others only call ShieldedWalletScreenLambda functions that live elsewhere.
 */
package com.ralvalor.shielded.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.kin
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import com.ralvalor.ui.theme.textTertiary

internal val lambda1: @Composable () -> Unit = { ShieldedWalletScreenLambda1() }

/**
 * The "Back" content description gives screen readers a label, because the icon has no visible
 * text.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back",
        tint = textPrimary,
    )
}

/**
 * The 14dp padding applies on all four sides, so the icon and the text sit inside the same inset.
 */
internal val lambda3: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null because the icon is decorative and the text beside it
        // carries the meaning.
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = kin,
        )
        // The 10dp spacer is the only gap between the 20dp icon and the message.
        Spacer(Modifier.width(10.dp))
        // Because of weight(1f), the text takes whatever width the row has left and wraps. On a
        // 300dp row that leaves 300 − 28 − 20 − 10 = 242dp.
        Text(
            text = "Connect a proving server to enable shielded transactions.",
            color = textSecondary,
            fontSize = 13.sp,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Lambdas 4 and 6 to 13 have a LazyItemScope receiver, so they only fit lazy-list item content.
 * Lambda5 takes no receiver.
 */
internal val lambda4: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda4() }

internal val lambda5: @Composable () -> Unit = { ShieldedWalletScreenLambda5() }

internal val lambda6: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda6() }

internal val lambda7: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda7() }

internal val lambda8: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda8() }

internal val lambda9: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda9() }

internal val lambda10: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda10() }

internal val lambda11: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda11() }

internal val lambda12: @Composable LazyItemScope.() -> Unit = { ShieldedWalletScreenLambda12() }

/**
 * The box fills the width and centres the column, with 32dp of space above and below the
 * placeholder.
 */
internal val lambda13: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Default.Inbox,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = textTertiary,
            )
            Spacer(Modifier.height(8.dp))
            // Both lines use the tertiary colour. Only the size changes, 13sp then 12sp, which
            // makes the second line read as a hint.
            Text(
                text = "No shielded notes yet.",
                color = textTertiary,
                fontSize = 13.sp,
            )
            Text(
                text = "Shield CRYPTOS to receive your first note.",
                color = textTertiary,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * The two badges share font size, weight and padding. They differ only in text and in colour,
 * green here and tertiary for SPENT.
 */
internal val lambda14: @Composable () -> Unit = {
    Text(
        text = "UNSPENT",
        color = hermesGreen,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

internal val lambda15: @Composable () -> Unit = {
    Text(
        text = "SPENT",
        color = textTertiary,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
