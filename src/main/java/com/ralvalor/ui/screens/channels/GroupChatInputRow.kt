/*
 * Draws the group chat input row from ChannelChatState and sends user actions back to
 * ChannelChatViewModel. The text field is controlled: each keystroke goes to model.onInput, and
 * the field shows state.value.input, so typed text appears only after the model writes it back to
 * state. The send button calls model.send with the channelId passed in at construction. The
 * sending flag swaps the button for a spinner. The same isNotBlank test on the input decides the
 * button background, whether the button is enabled and the icon tint.
 */
package com.ralvalor.ui.screens.channels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.dark500
import com.ralvalor.ui.theme.dark600
import com.ralvalor.ui.theme.hermesPurple40
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textTertiary

// Bottom bar of the group chat: message field and send button.
internal class GroupChatInputRow(
    private val model: ChannelChatViewModel,
    private val state: State<ChannelChatState>,
    private val channelId: String
) {

    @Composable
    operator fun invoke() {
        // Bottom alignment keeps the send button level with the bottom edge of the field as the
        // field grows to several lines.
        Row(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // If onInput does not update state.input, the field keeps showing the old value and
            // typing appears to do nothing.
            OutlinedTextField(
                value = state.value.input,
                onValueChange = { model.onInput(it) },
                modifier = Modifier.weight(1f),
                placeholder = { Text("Message") },
                shape = RoundedCornerShape(22.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textPrimary, unfocusedTextColor = textPrimary,
                    focusedBorderColor = hermesPurple80, unfocusedBorderColor = dark500
                ),
                maxLines = 5
            )
            // The spacer keeps a fixed 8 dp gap between the field and the round send button.
            Spacer(Modifier.width(8.dp))
            // A 46 dp circle that takes the accent colour only when the input has non-whitespace
            // text. For example, "hi" gives hermesPurple40, while "   " counts as blank and gives
            // dark600.
            Box(
                Modifier.size(46.dp).background(
                    if (state.value.input.isNotBlank()) hermesPurple40 else dark600, CircleShape
                ),
                contentAlignment = Alignment.Center
            ) {
                when {
                    // While sending is true the spinner replaces the IconButton, so no second send
                    // can be triggered until the state clears sending.
                    state.value.sending -> CircularProgressIndicator(
                        modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp
                    )

                    else -> {
                        // Disabled for blank input, so send is only called for non-whitespace
                        // text.
                        IconButton(
                            onClick = { model.send(channelId) },
                            enabled = state.value.input.isNotBlank()
                        ) {
                            // The tint follows the same blank test as the background, so white
                            // shows on the accent circle and textTertiary on the dark one.
                            Icon(
                                Icons.Filled.Send,
                                contentDescription = "Send",
                                tint = if (state.value.input.isNotBlank()) Color.White else textTertiary
                            )
                        }
                    }
                }
            }
        }
    }
}
