/*
 * Shows the channel's privacy setting as a rounded card row with an icon, a Public or Private
 * label and a switch, all driven by ManageState.isPrivate. Toggling the switch calls the view
 * model's onPrivate, and the row redraws in the new mode only once that state changes.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark800
import com.ralvalor.ui.theme.hermesAmber
import com.ralvalor.ui.theme.hermesGreen
import com.ralvalor.ui.theme.textPrimary

@Composable
internal fun LazyItemScope.ChannelPrivacyCard(viewModel: ChannelManageViewModel, state: State<ManageState>) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = dark800) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // The flag is read once here so the icon, label and switch all reflect the same value
            // in a composition.
            val isPrivate = state.value.isPrivate
            // Private shows an amber lock and public shows a green Public icon; the description is
            // null because the label beside it already names the mode.
            Icon(
                if (isPrivate) Icons.Default.Lock else Icons.Default.Public,
                contentDescription = null, modifier = Modifier.size(20.dp),
                tint = if (isPrivate) hermesAmber else hermesGreen,
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the label the leftover width, pushing the switch to the row's end.
            Text(if (isPrivate) "Private" else "Public", color = textPrimary, modifier = Modifier.weight(1f))
            // For example, with isPrivate false a tap passes true to onPrivate, and the switch
            // shows as checked only after state.value.isPrivate becomes true.
            Switch(checked = isPrivate, onCheckedChange = { viewModel.onPrivate(it) })
        }
    }
}
