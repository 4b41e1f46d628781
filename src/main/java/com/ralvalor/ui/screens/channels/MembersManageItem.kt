/*
 * Holds no state: the button click goes straight to the callback given at construction, and the
 * item adds only layout around it.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.hermesPurple40

/** Spacer followed by a full-width button that calls [onManage]. */
internal class MembersManageItem(
    private val onManage: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Emits a fixed 12 dp tall spacer before the button, with both placed in the item without
        // a wrapping layout.
        Spacer(Modifier.height(12.dp))
        // Only the container colour is set; the other button colours keep Material defaults.
        Button(
            onClick = onManage,
            colors = ButtonDefaults.buttonColors(containerColor = hermesPurple40),
            modifier = Modifier.fillMaxWidth(),
            content = { Text("Manage members") },
        )
    }
}
