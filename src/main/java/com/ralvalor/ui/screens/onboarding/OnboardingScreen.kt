/*
 * Shows a three-page swipeable introduction with Skip and Next controls. The pages list holds the
 * content, and PageContent draws one entry as a tinted circular icon over a centered title and
 * description. OnboardingScreen drives a HorizontalPager whose page count is pages.size, and it
 * hands each page index to OnboardingPagerContent. onFinished is reached in two ways: Skip on any
 * page, or Next on the last page.
 */
package com.ralvalor.ui.screens.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.HermesCyan
import com.ralvalor.ui.theme.HermesGreen
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.HermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary
import kotlinx.coroutines.launch

/**
 * The list order is the swipe order. The pager's page count and Next's last-page test both read
 * this list, so adding or removing an entry needs no other edit. Each bgTint is its iconTint at
 * 15% alpha.
 */
internal val pages = listOf(
    OnboardingPage(
        icon = Icons.Filled.AccountBalanceWallet,
        iconTint = HermesPurple80,
        bgTint = HermesPurple80.copy(alpha = 0.15f),
        title = "One wallet, many chains",
        description = "Your keys stay on this device, locked with your password."
    ),
    OnboardingPage(
        icon = Icons.Filled.Lock,
        iconTint = HermesCyan,
        bgTint = HermesCyan.copy(alpha = 0.15f),
        title = "Private messages",
        description = "Chats are end-to-end encrypted between wallets."
    ),
    OnboardingPage(
        icon = Icons.Filled.Groups,
        iconTint = HermesGreen,
        bgTint = HermesGreen.copy(alpha = 0.15f),
        title = "Channels and communities",
        description = "Join channels, discover projects and take part in their communities."
    ),
)

/**
 * Fills the whole pager page and centers the column both ways, so short and long descriptions sit
 * in the middle of the page.
 */
@Composable
internal fun PageContent(page: OnboardingPage) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier.size(120.dp).background(page.bgTint, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(page.icon, contentDescription = null, tint = page.iconTint, modifier = Modifier.size(56.dp))
        }
        Spacer(Modifier.height(32.dp))
        Text(page.title, style = MaterialTheme.typography.headlineSmall, color = textPrimary, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        Text(page.description, style = MaterialTheme.typography.bodyLarge, color = textSecondary, textAlign = TextAlign.Center)
    }
}

/** The onboarding pages one by one: Next moves on and, on the last page, finishes; Skip finishes. */
@Composable
fun OnboardingScreen(onFinished: () -> Unit) {
    // The page count is given as a lambda reading pages.size. The state is remembered, so the
    // current page survives recomposition.
    val pagerState = rememberPagerState { pages.size }
    // animateScrollToPage is a suspend function and onClick is not, so Next needs a scope. This
    // scope is tied to the composition and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // weight(1f) gives the pager all the height left after the button row, which keeps the
        // buttons pinned at the bottom.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            OnboardingPagerContent(page)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Skip calls the same onFinished as finishing the last page, so the caller cannot tell
            // the two apart.
            TextButton(onClick = onFinished) { SkipButtonLabel() }
            // With three pages, lastIndex is 2. Next on page 0 animates to page 1, page 1 animates
            // to page 2, and Next on page 2 calls onFinished.
            Button(
                onClick = {
                    if (pagerState.currentPage == pages.lastIndex) onFinished()
                    else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                },
                colors = ButtonDefaults.buttonColors(containerColor = HermesPurple40)
            ) { NextButtonContent() }
        }
    }
}
