/*
 * Renders the verification-code form of a stepped Telegram connection flow whose state the caller
 * owns. The text field mirrors otp: each keystroke is written into otp, and because the field
 * reads otp.value, the new text appears on the next recomposition. Pressing Verify writes 2 into
 * step, so whatever screen reads step can move on; nothing in this card reads step itself.
 */
package com.ralvalor.ui.screens.telegram

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvalor.ui.theme.HermesPurple40
import com.ralvalor.ui.theme.TextPrimary
import com.ralvalor.ui.theme.TextSecondary

@Composable
fun TelegramCodeCard(
    otp: MutableState<String>,
    step: MutableIntState,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text("Enter Verification Code", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text("We sent a code to your Telegram account.", color = TextSecondary, fontSize = 14.sp)
        // The field keeps no text of its own, so if onValueChange stopped writing into otp, typed
        // characters would vanish on the next recomposition.
        OutlinedTextField(
            value = otp.value,
            onValueChange = { otp.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Code") },
        )
        // Advances to the step after verification
        Button(
            onClick = { step.intValue = 2 },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = HermesPurple40),
        ) {
            Text("Verify")
        }
    }
}
