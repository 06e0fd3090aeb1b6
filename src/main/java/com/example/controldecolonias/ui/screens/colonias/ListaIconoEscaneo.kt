/*
 * Draws the scan button icon for the current scan mode: the NFC icon in NFC mode and the QR
 * scanner icon in any other mode. scanMode.value is read during composition, so the icon
 * recomposes when the mode changes.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.example.controldecolonias.ScanMode

internal class ListaIconoEscaneo(
    private val scanMode: State<ScanMode>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (scanMode.value == ScanMode.NFC) Icons.Default.Nfc else Icons.Default.QrCodeScanner,
            contentDescription = "Escanear Etiqueta"
        )
    }
}
