/*
 * Looks up the entry in pages at the given pager index and renders it through PageContent.
 */
package com.ralvalor.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

@Composable
internal fun PagerScope.OnboardingPagerContent(page: Int) {
    PageContent(pages[page])
}
