/*
 * Callback for the search scan button, choosing how to look up a colonia from the scan mode read
 * at click time. In NFC mode it only asks the view model to enter scanning mode and shows a toast.
 * In any other mode it launches a QR-only scan through the search launcher, whose result callback
 * belongs to the caller.
 */
package com.example.controldecolonias.ui.screens.dashboard

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.State
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ScanMode
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

internal class ScanButtonAction(
    private val viewModel: ColoniaViewModel,
    private val context: Context,
    private val qrScannerLauncherBuscar: ManagedActivityResultLauncher<ScanOptions, ScanIntentResult>,
    private val scanMode: State<ScanMode>
) : () -> Unit {
    override fun invoke() {
        // The state is read on each click, so a mode change takes effect without building a new
        // action; any mode other than NFC falls through to the QR branch.
        if (scanMode.value == ScanMode.NFC) {
            viewModel.activarModoEscaneo()
            Toast.makeText(context, "Modo NFC activado. Acerca una etiqueta para buscar...", Toast.LENGTH_SHORT).show()
        } else {
            qrScannerLauncherBuscar.launch(
                ScanOptions()
                    .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                    .setPrompt("Escanea un QR para buscar")
                    .setBeepEnabled(true)
            )
        }
    }
}
