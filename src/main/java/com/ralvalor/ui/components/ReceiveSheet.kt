package com.ralvalor.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ralvalor.ui.theme.textPrimary
import com.ralvalor.ui.theme.textSecondary

/** Shows an address as a QR code and text, with Copy and Share. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReceiveSheet(
    label: String,
    address: String,
    onCopy: (String) -> Unit,
    onShare: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on address, so the QR bitmap is encoded once per address and rebuilt only when the
    // address changes, not on every recomposition.
    val qr = remember(address) { qrBitmap(address) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("Receive $label", style = MaterialTheme.typography.titleMedium, color = textPrimary)
            // The white rounded background with 8dp padding gives the black modules a white margin
            // on all sides, whatever the sheet colour.
            Image(
                bitmap = qr.asImageBitmap(),
                contentDescription = "QR code of the $label address",
                modifier = Modifier.size(200.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(8.dp),
            )
            Text(address, fontFamily = FontFamily.Monospace, color = textSecondary, textAlign = TextAlign.Center)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = { onCopy(address) }, content = ReceiveSheetButtonContents.copyButtonContent)
                OutlinedButton(onClick = { onShare(address) }, content = ReceiveSheetButtonContents.shareButtonContent)
            }
        }
    }
}

/**
 * Encodes text as a size by size QR bitmap, 256 by 256 unless given. The matrix is read with the
 * same size it was requested at.
 */
private fun qrBitmap(text: String, size: Int = 256): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    // Row-major fill: index i maps to x = i % size, y = i / size. With size 256, i = 513 is x 1, y
    // 2. Set modules are opaque black and the rest opaque white.
    val pixels = IntArray(size * size) { i -> if (matrix.get(i % size, i / size)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt() }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}
