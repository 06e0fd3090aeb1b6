/*
 * Opens the barcode scanner through an Activity result launcher, and the scanned code goes to the
 * callback registered with that launcher.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.activity.compose.ManagedActivityResultLauncher
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

/** Abre el escáner para leer un QR pre-impreso. */
class LanzarEscanerQr(
    private val qrScannerLauncher: ManagedActivityResultLauncher<ScanOptions, ScanIntentResult>,
) : () -> Unit {
    override fun invoke() {
        val options = ScanOptions().apply {
            setPrompt("Escanea un QR pre-impreso")
            setBeepEnabled(true)
        }
        // launch only opens the scanner, so invoke returns before any code is read.
        qrScannerLauncher.launch(options)
    }
}
