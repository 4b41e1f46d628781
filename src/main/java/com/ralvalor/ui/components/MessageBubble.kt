package com.ralvalor.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralvalor.ui.theme.OtherMessageBubble
import com.ralvalor.ui.theme.OwnMessageBubble
import com.ralvalor.ui.theme.hermesPurple80
import com.ralvalor.ui.theme.textPrimary

/** One message as a bubble shows it; an empty sender label shows no label line. */
data class MessageData(
    val id: String,
    val text: String,
    val mine: Boolean,
    val senderLabel: String,
)

/** A chat message: own messages sit on the right, others' on the left. */
@Composable
fun MessageBubble(message: MessageData) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 3.dp),
        horizontalArrangement = if (message.mine) Arrangement.End else Arrangement.Start,
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = if (message.mine) OwnMessageBubble else OtherMessageBubble,
            modifier = Modifier.widthIn(max = 280.dp),
        ) {
            Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                if (message.senderLabel.isNotEmpty()) {
                    Text(message.senderLabel, color = hermesPurple80, style = MaterialTheme.typography.labelSmall)
                }
                Text(message.text, color = textPrimary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
