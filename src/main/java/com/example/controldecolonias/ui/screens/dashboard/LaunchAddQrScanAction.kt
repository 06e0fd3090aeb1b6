/*
 * Callback for the QR choice of the add-options menu. It closes the options dialog and starts the
 * journeyapps barcode scanner through a launcher the caller supplies, so the scan result reaches
 * that launcher's result callback.
 */
package com.example.controldecolonias.ui.screens.dashboard

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

internal class LaunchAddQrScanAction(
    private val qrScannerLauncherAnadir: ManagedActivityResultLauncher<ScanOptions, ScanIntentResult>,
    private val mostrarDialogoOpcionesAnadir: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mostrarDialogoOpcionesAnadir.value = false
        // Only QR codes are accepted, and the scanner shows a prompt and beeps on a read.
        qrScannerLauncherAnadir.launch(
            ScanOptions()
                .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                .setPrompt("Escanea el QR de la nueva colonia")
                .setBeepEnabled(true)
        )
    }
}
