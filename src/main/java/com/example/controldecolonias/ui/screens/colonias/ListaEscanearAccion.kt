/*
 * Scan button action that chooses the scanning path from the current scan mode. In NFC mode it
 * arms scanning in the view model and shows a toast asking the user to bring a label close. In any
 * other mode it launches the QR scanner.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ScanMode
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

internal class ListaEscanearAccion(
    private val viewModel: ColoniaViewModel,
    private val context: Context,
    private val qrScannerLauncher: ManagedActivityResultLauncher<ScanOptions, ScanIntentResult?>,
    private val scanMode: State<ScanMode>,
) : () -> Unit {
    override fun invoke() {
        if (scanMode.value == ScanMode.NFC) {
            viewModel.activarModoEscaneo()
            Toast.makeText(context, "Modo NFC activado. Acerca una etiqueta...", Toast.LENGTH_SHORT).show()
        } else {
            // Restricts the scanner to QR codes and enables a prompt and a beep. The result goes
            // to the caller's launcher callback.
            val options = ScanOptions()
                .setDesiredBarcodeFormats("QR_CODE")
                .setPrompt("Escanea un QR")
                .setBeepEnabled(true)
            qrScannerLauncher.launch(options)
        }
    }
}
