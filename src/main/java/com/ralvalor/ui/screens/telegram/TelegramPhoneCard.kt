/*
 * Renders the phone-number form that opens the Telegram connection flow, with a centred icon and
 * explanatory text above the input. The caller owns both states: the field writes each edit into
 * phone and redraws from phone.value. Send Code writes 1 into step so the screen that reads step
 * can show the code card, whose own button later writes 2.
 */
package com.ralvalor.ui.screens.telegram

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.TextPrimary
import com.ralvalor.ui.theme.TextSecondary

@Composable
fun TelegramPhoneCard(
    phone: MutableState<String>,
    step: MutableIntState,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // This align call centres only the icon, using the per-child alignment that Column's scope
        // provides; without it the icon would sit at the start edge, because the Column does not
        // centre its children.
        Icon(
            imageVector = Icons.Default.Send,
            contentDescription = "Telegram",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally),
            tint = Color(0xFF2AABEE),
        )
        Text("Connect Telegram", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text(
            text = "Enter your phone number to connect your Telegram account and import your channels.",
            color = TextSecondary,
            fontSize = 14.sp,
        )
        // The label shows the international format only as a hint; the field sets no filtering or
        // keyboard type of its own, so whatever is typed goes straight into phone.
        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Phone (+1234567890)") },
            leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
        )
        // Advances to the verification-code step
        Button(
            onClick = { step.intValue = 1 },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = HermesPurple40),
        ) {
            Text("Send Code")
        }
    }
}
