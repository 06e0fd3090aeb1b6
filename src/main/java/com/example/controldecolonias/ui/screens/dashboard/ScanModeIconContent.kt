/*
 * Holds a composable lambda that draws the scan button's icon: an NFC icon when the shared scan
 * mode is NFC, and a QR scanner icon otherwise.
 */
package com.example.controldecolonias.ui.screens.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.example.controldecolonias.ScanMode

internal class ScanModeIconContent(private val scanMode: State<ScanMode>) {
    /**
     * Reading scanMode.value inside the lambda lets Compose recompose the icon when the mode
     * changes, while the lambda itself is created once per instance.
     */
    val content: @Composable () -> Unit = {
        Icon(
            if (scanMode.value == ScanMode.NFC) {
                Icons.Default.Nfc
            } else {
                Icons.Default.QrCodeScanner
            },
            contentDescription = "Escanear Etiqueta"
        )
    }
}
